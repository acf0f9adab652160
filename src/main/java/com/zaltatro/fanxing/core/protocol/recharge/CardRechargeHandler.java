/*
 * Turns a successful card recharge reply into an order number for a CardRechargeCallback. onResult
 * passes a non-empty orderNum on and otherwise routes a data-error message through onError. Both
 * paths do nothing when the callback is null.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.text.TextUtils;

import org.json.JSONObject;

final class CardRechargeHandler extends RechargeResponseHandler {

    final CardRechargeProtocol protocol;
    final CardRechargeCallback callback;

    CardRechargeHandler(final CardRechargeProtocol protocol, final CardRechargeCallback callback) {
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
        String actionUrl = res.optString("orderNum");
        if (!TextUtils.isEmpty(actionUrl)) {
            if (callback != null) {
                callback.onSuccess(actionUrl);
            }
        } else {
            onError(null, "数据异常");
        }
    }
}
