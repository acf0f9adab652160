/*
 * Reports a pay-result query to a PayResultCallback. A reply with status 1 counts as success, and
 * nothing is read from it. Any other outcome passes on its status, which is null for transport or
 * parse failures, together with its message.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import org.json.JSONObject;

final class PayResultHandler extends RechargeResponseHandler {

    final PayResultProtocol protocol;
    final PayResultCallback callback;

    PayResultHandler(final PayResultProtocol protocol, final PayResultCallback callback) {
        this.protocol = protocol;
        this.callback = callback;
    }

    @Override
    protected final void onError(final Integer status, final String errorMsg) {
        if (callback != null) {
            callback.onError(status, errorMsg);
        }
    }

    @Override
    protected final void onResult(final JSONObject res) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
