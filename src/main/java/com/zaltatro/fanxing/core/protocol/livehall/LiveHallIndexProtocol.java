/*
 * Fetches the live-hall index through a GzipIndexCallback wrapper, which unpacks the payload and
 * relays results to the given response.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

public final class LiveHallIndexProtocol extends BaseProtocol {

    public LiveHallIndexProtocol(Context context) {
        super(context, true, true);
    }

    public void request(boolean useCache, final LiveHallIndexResponse response) {
        ResponseCallback callback = new GzipIndexCallback(this, response);
        // The wrapper, not the response, is passed to executePost, so this link lets the response
        // report the wrapper's cache flag and time; response must not be null.
        response.delegate=callback;
        executePost(!useCache,"/cdn/room/livehall_index/v01", null, callback);
    }
}
