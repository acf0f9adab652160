/*
 * Creates the room's SocketClient on construction and stops it on request. It never calls
 * SocketClient.start itself.
 */
package com.zaltatro.fanxing.core.socket;

import android.content.Context;

import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;

public final class SocketManager {
    private SocketClient connection = null;

    public SocketManager(Context context, EnterRoomEntity enterInfo) {
        this.connection = new SocketClient(context, enterInfo);
    }

    public final void stop() {
        this.connection.stop();
    }
}
