/*
 * Turns the reply to LiveRoomFollowHelper.setSubscribe into a toast and, on success, into
 * event-bus updates; subscribeType 1 subscribes and 0 unsubscribes. Nothing happens once the live
 * room is closed.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomNoticeEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import de.greenrobot.event.EventBus;

/**
 * 订阅成功的回调监听
 */
final class SubscribeCallback extends ResponseCallback {

    final int subscribeType;    //其中1：订阅，0：取消订阅
    final Context context;
    final long roomId;

    SubscribeCallback(int subscribeType, Context context, long roomId) {
        this.subscribeType = subscribeType;
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    public void onFailure(Integer statusCode, String msg) {
        if (!LiveRoomHelper.isRoomClosed()) {
            if (statusCode != null && statusCode == 1111015) {// 订阅列表达上限
                // A non-empty server message is shown in place of the local text.
                msg = TextUtils.isEmpty(msg) ? context.getString(R.string.fx_liveroom_subscribe_fail_overflow) : msg;
                ToastUtils.showToast(context, msg);
            } else {// 其他失败
                String tips = "";
                if (TextUtils.isEmpty(msg)) {
                    // Any type other than 0 falls back to the subscribe-failure text.
                    tips = subscribeType == 0 ? context.getString(R.string.fx_liveroom_unsubscribe_fail) : context.getString(R.string.fx_liveroom_subscribe_fail);
                } else {
                    tips = msg;
                }
                ToastUtils.showToast(context, tips);
            }
        }
    }

    @Override
    public void onNoNetwork() {
        // With a null status and message, this shows the default failure text for the type.
        this.onFailure(null, null);
    }

    @Override
    public void onSuccess(String resp) {
        if (!LiveRoomHelper.isRoomClosed()) {
            if (subscribeType == 0) {
                ToastUtils.showToast(context, R.string.fx_liveroom_unsubscribe_success);
            } else if (subscribeType == 1) {
                ToastUtils.showToast(context, R.string.fx_liveroom_subscribe_success);
                // A successful subscribe also posts a follow event for the room id, which follow
                // listeners receive as well.
                EventBus.getDefault().post(new RoomFollowEvent(1, roomId));
            }
            // Posted for every success, with subscribeType as the new state, including types other
            // than 0 and 1.
            EventBus.getDefault().post(new RoomNoticeEvent(0, subscribeType));
        }
    }
}
