/*
 * Turns a login response into a LoginListener callback. A reply without a usable token or user id
 * counts as a failure.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.text.TextUtils;

import org.json.JSONObject;

final class LoginResponseHandler extends UserResponseHandler {
    private LoginListener listener = null;

    LoginResponseHandler(LoginListener listener2) {
        this.listener = listener2;
    }

    @Override
    protected final void onSucceeded(JSONObject response) {
        boolean z;
        String token = response.optString("token");
        int userId = response.optInt("userid");
        // Both checks must pass. A reply with token "abc" and userid 0 fails, and so does one with
        // no userid at all, because optInt then yields 0.
        if (TextUtils.isEmpty(token) || userId <= 0) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            if (this.listener != null) {
                this.listener.onLoginSuccess(userId, token);
            }
        } else {
            // Goes through this class's own onFailed, so the listener gets onLoginFailed with the
            // fixed fallback text.
            onFailed(null, "登陆失败");
        }
    }

    @Override
    protected final void onFailed(Integer errorNo, String errorMsg) {
        // With no listener the failure is dropped silently. An empty or null errorMsg is replaced
        // by the same fallback text used above.
        if (this.listener != null) {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "登陆失败";
            }
            this.listener.onLoginFailed(errorMsg);
        }
    }
}
