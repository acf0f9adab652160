/*
 * Shows a toast for the result of a mute request sent by UserMuteHelper.muteUser, and shows
 * nothing once the live room has closed.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

/**
 * 禁言用户的回调方法
 */
final class MuteCallback extends ResponseCallback {

    final Context context;

    MuteCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Integer statusCode, String msg) {
        if (!LiveRoomHelper.isRoomClosed()) {
            ToastUtils.showToast(context, "禁言失败");
        }
    }

    @Override
    public void onNoNetwork() {
        // A missing network shows the same failure toast as a server error.
        this.onFailure(null, null);
    }

    @Override
    public void onSuccess(String resp) {
        if (!LiveRoomHelper.isRoomClosed()) {
            ToastUtils.showToast(context, "禁言成功");
        }
    }
}
