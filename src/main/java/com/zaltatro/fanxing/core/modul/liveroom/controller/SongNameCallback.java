/*
 * Turns the reply to LiveNotificationHelper.requestSongName into a socket message of type 315,
 * which it posts on the event bus. It also reports the request's outcome and duration under
 * monitor id 60015.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import com.zaltatro.fanxing.core.modul.liveroom.entity.SongNameInfo;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ListProtocol;
import com.zaltatro.fanxing.core.socket.MessageBuilder;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

final class SongNameCallback extends ListProtocol<SongNameInfo> {

    final int roomId;
    final long startTime;

    SongNameCallback(int roomId, long startTime) {
        this.roomId = roomId;
        this.startTime = startTime;
    }

    @Override
    public void deliverList(List<SongNameInfo> list) {
        String songName = "";
        // Only the first entry is read; a null or empty list still posts a message, with an empty
        // song name.
        if (list != null && list.size() > 0) {
            SongNameInfo info = list.get(0);
            songName = info.songName;
        }

        String message = MessageBuilder.buildSongMessage(songName, String.valueOf(roomId));
        SocketMessage msg = new SocketMessage(315, message);

        EventBus.getDefault().post(msg);

        MonitorReporter.report(60015, 1, System.currentTimeMillis() - startTime, null, null);
    }

    @Override
    public void onNoNetwork() {
        // nothing .
    }

    @Override
    public void onFailure(Integer statusCode, String msg) {
        //主动监控 获取歌曲名
        new StringBuilder("SongNameHelper getSongName fail->").append(msg);
        // Failures are reported with their status and message; a missing network reports nothing.
        MonitorReporter.report(60015, 0, System.currentTimeMillis() - startTime, statusCode, msg);
    }
}
