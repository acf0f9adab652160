/*
 * Receives the server reply to one update sent by UpdateUserInfoActivity.submitUserInfo. On
 * success it merges the sent fields into the activity's cached userInfo and redraws. On failure or
 * no network it redraws from the unchanged cache, overwriting what the dialogs wrote into the
 * views. Both success and failure fetch the current user again and report elapsed time under id
 * 60009.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.AvatarUrlUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

/**
 *  用户信息更新回调
 */
final class UpdateInfoCallback extends ResponseCallback {
    /**
     * Holds the values the request was built from; the creator sets it right after construction,
     * and only onSuccess reads it.
     */
    public UserInfo pendingInfo;
    final UpdateUserInfoActivity activity;
    /**
     * Set at construction, so the reported time runs from building the request to the reply.
     */
    final long startTime = System.currentTimeMillis();

    UpdateInfoCallback(UpdateUserInfoActivity act) {
        this.activity = act;
    }

    @Override
    public final void onNoNetwork() {
        activity.refreshUserInfoView();
        activity.toast = ToastUtils.showToast(activity.getApplicationContext(), R.string.fx_common_no_network);
    }

    @Override
    public final void onFailure(Integer errorCode, String msg) {
        activity.refreshUserInfoView();
        // Fetches the current user again, with no callback of its own here.
        UserHelper.fetchCurrentUser((Context) activity, (UserInfoCallback) null);

        if (TextUtils.isEmpty(msg)) {
            msg = "修改失败";
        }

        activity.toast = ToastUtils.showToast(activity.getApplicationContext(), msg);

        MonitorReporter.report(60009,
                0, System.currentTimeMillis() - startTime, errorCode, msg);
    }

    @Override
    public final void onSuccess(String json) {
        if (null != pendingInfo) {
            activity.userInfo.setLocation(pendingInfo.getLocation());
            activity.userInfo.setSex(pendingInfo.getSex());
            activity.userInfo.setNickName(pendingInfo.getNickName());

            // 用户头像为空时不作设置
            String userLogoM = pendingInfo.getUserLogoM();
            // The avatar is copied only when non-empty and converted to a full URL first. An
            // update sent before any upload, with userLogoUrl still null, keeps the old avatar.
            boolean isLogoEmpty = userLogoM == null || userLogoM.length() == 0;
            if(!isLogoEmpty)
            {
            	activity.userInfo.setUserLogoM(AvatarUrlUtils.toFullUrl(activity.getApplicationContext(), pendingInfo.getUserLogoM()));
            }
            activity.refreshUserInfoView();
        }

        UserHelper.fetchCurrentUser((Context) activity, (UserInfoCallback) null);
        activity.toast = ToastUtils.showToast(activity.getApplicationContext(), "修改成功");

        MonitorReporter.report(60009,
                1, System.currentTimeMillis() - startTime, null, null);
    }

}
