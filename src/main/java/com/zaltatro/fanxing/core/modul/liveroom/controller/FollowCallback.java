/*
 * Handles the server reply to a follow (action 1) or unfollow (action 0) request started by
 * LiveRoomFollowHelper.setFollow. Each handler does nothing once the live room is closed.
 * Otherwise, depending on the action and the outcome, it shows a toast, reports the time since
 * startTime under monitor id 60004, and posts RoomFollowEvent for other subscribers.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomNoticeEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import de.greenrobot.event.EventBus;

/**
 * 关注主播后的回调监听
 */
final class FollowCallback extends ResponseCallback {

    final long startTime;
    final int followAction;      //1关注主播 ，0取消关注主播
    final boolean showToast;
    final Context context;
    final long targetId;

    FollowCallback(long startTime, int followAction, boolean showToast, Context context, long targetId) {
        this.startTime = startTime;
        this.followAction = followAction;
        this.showToast = showToast;
        this.context = context;
        this.targetId = targetId;
    }

    @Override
    public void onFailure(Integer statusCode, String msg) {
        if (!LiveRoomHelper.isRoomClosed()) {
            if (followAction == 1) { // 是关注操作。
                // A follow that fails with status 1111015 is treated as a success, but only when
                // showToast is set; with showToast false nothing happens at all.
                if (statusCode != null && statusCode == 1111015) {
                    if (this.showToast) {
                        // 主动监控 关注
                        MonitorReporter.report(60004, 1, System.currentTimeMillis() - startTime, null, null);
                        ToastUtils.showToast(context, R.string.fx_liveroom_follow_success);
                        EventBus.getDefault().post(new RoomFollowEvent(followAction, targetId));
                    }
                } else { // 其他失败
                    // 主动监控 关注
                    MonitorReporter.report(60004, 0, System.currentTimeMillis() - startTime, statusCode, msg);
                    // onNoNetwork also ends up here with a null status, so the report above
                    // carries a null code and message.
                    ToastUtils.showToast(context, R.string.fx_liveroom_follow_fail);
                }
            } else if (followAction == 0) { // 取消关注操作
                // A failed unfollow only shows a toast; it is not reported to the monitor.
                ToastUtils.showToast(context, R.string.fx_liveroom_unfollow_fail);
            }
        }
    }

    @Override
    public void onNoNetwork() {
        // Passing a null status code sends a missing network into the generic failure branch for
        // the action.
        this.onFailure(null, null);
    }

    @Override
    public void onSuccess(String resp) {
        // The success report is made for every action value, unfollow included, before any
        // action-specific toast.
        if (!LiveRoomHelper.isRoomClosed()) {
            // 主动监控 关注
            MonitorReporter.report(60004, 1, System.currentTimeMillis() - startTime, null, null);
            if (followAction == 1) { // 关注
                if (this.showToast) {
                    ToastUtils.showToast(context, R.string.fx_liveroom_follow_notice_success);
                    // RoomNoticeEvent is posted only for a follow with showToast set.
                    EventBus.getDefault().post(new RoomNoticeEvent(0, 1));
                }
            } else if (followAction == 0) { // 取消关注
                if (this.showToast) {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.fx_liveroom_unfollow_success));
                }
            }
            // RoomFollowEvent is posted on every success, whatever showToast or the action value
            // is.
            EventBus.getDefault().post(new RoomFollowEvent(followAction, targetId));
        }
    }
}
