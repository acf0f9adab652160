/*
 * Shows a toast for the result of an unmute request sent by UserMuteHelper.unmuteUser, and shows
 * nothing once the live room has closed.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

/**
 * 取消用户禁言的回调方法
 */
final class UnmuteCallback extends ResponseCallback {

    final Context context;

    UnmuteCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Integer statusCode, String msg) {
        if (!LiveRoomHelper.isRoomClosed()) {
            ToastUtils.showToast(context, "取消禁言失败");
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
            ToastUtils.showToast(context, "取消禁言成功");
        }
    }
}
