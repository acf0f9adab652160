/*
 * Click listener bound to one third-party auth option that passes its ThirdAuthInfo to
 * LoginActivity.loginWithThirdAuth.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.thirdauth.ThirdAuthInfo;

/**
 * @category 第三方授权登录侦听器
 */
final class ThirdAuthClickListener implements View.OnClickListener {
	final LoginActivity activity;
    final ThirdAuthInfo authInfo;

    ThirdAuthClickListener(LoginActivity activity, ThirdAuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    @Override
    public final void onClick(View v) {
        // ClickHelper.isAllowed gates the call, so a rejected click starts no login.
        if (ClickHelper.isAllowed()) {
        	activity.loginWithThirdAuth(authInfo);
        }
    }
}
