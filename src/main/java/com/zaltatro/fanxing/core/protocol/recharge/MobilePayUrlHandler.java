/*
 * Delivers the actionUrl field of a successful mobile pay reply to a MobilePayUrlCallback, and
 * forwards error messages without their status. A null callback drops both outcomes.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.text.TextUtils;

import org.json.JSONObject;

final class MobilePayUrlHandler extends RechargeResponseHandler {

    final MobilePayUrlProtocol protocol;
    final MobilePayUrlCallback callback;

    MobilePayUrlHandler(final MobilePayUrlProtocol protocol, final MobilePayUrlCallback callback) {
        this.protocol = protocol;
        this.callback = callback;
    }

    @Override
    protected final void onError(final Integer status, final String errorMsg) {
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    @Override
    protected final void onResult(final JSONObject res) {
        String actionUrl = res.optString("actionUrl");
        if (!TextUtils.isEmpty(actionUrl)) {
            if (callback != null) {
                callback.onSuccess(actionUrl);
            }
        } else {
            // An empty or absent actionUrl, which optString reads as empty, is reported with an
            // empty message rather than the data-error text that the card and tn handlers use.
            if (callback != null) {
                callback.onError("");
            }
        }
    }
}
