/*
 * Parses the subscribe-state reply requested by LiveNotificationHelper.requestSubscribeState and
 * broadcasts the result on the event bus.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import com.zaltatro.fanxing.core.modul.focus.entity.NoticeEntity;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomNoticeEvent;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import de.greenrobot.event.EventBus;

final class NoticeStateCallback extends ObjectProtocol {
    @Override
    public Class getEntityClass() {
        return NoticeEntity.class;
    }

    @Override
    public void deliverItem(ProtocolEntity protocolEntity) {
        NoticeEntity entity = (NoticeEntity) protocolEntity;
        int isNotice = entity.isNotice;
        // The server's isNotice value is passed through unchanged as the second RoomNoticeEvent
        // argument.
        EventBus.getDefault().post(new RoomNoticeEvent(0, isNotice));
    }

    /**
     * Failures and a missing network post no event, so subscribers keep whatever state they had.
     */
    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onFailure(Integer statusCode, String msg) {
    }
}
