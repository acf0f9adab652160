/*
 * Shows a toast with the result of muting a user for one hour in the live room.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

/**
 * 禁言用户1小时（踢出）的回调，与MuteCallback一样只提示结果
 */
final class MuteOneHourCallback extends ResponseCallback {

    final Context context;

    MuteOneHourCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Integer statusCode, String msg) {
        // No toast is shown once the room is closed.
        if (!LiveRoomHelper.isRoomClosed()) {
            ToastUtils.showToast(context, "禁言1小时失败");
        }
    }

    @Override
    public void onNoNetwork() {
        // No network is handled as a failure with no code or message.
        this.onFailure(null, null);
    }

    @Override
    public void onSuccess(String resp) {
        if (!LiveRoomHelper.isRoomClosed()) {
            ToastUtils.showToast(context, "禁言1小时成功");
        }
    }
}
