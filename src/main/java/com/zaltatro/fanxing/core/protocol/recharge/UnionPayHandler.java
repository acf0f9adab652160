/*
 * Passes the tn field of a successful UnionPayProtocol reply to the UnionPayCallback. An empty or
 * absent tn becomes a data-error message through onError. Errors arrive without their status, and
 * a null callback drops every outcome.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.text.TextUtils;

import org.json.JSONObject;

final class UnionPayHandler  extends RechargeResponseHandler {

    final UnionPayProtocol protocol;
    final UnionPayCallback callback;

    UnionPayHandler(final UnionPayProtocol protocol,final UnionPayCallback callback) {
        this.protocol = protocol;
        this.callback = callback;
    }

    @Override
    protected final void onError(final Integer status, final String errorMsg) {
        if(callback != null){
            callback.onError(errorMsg);
        }
    }

    @Override
    protected final void onResult(final JSONObject res) {
        String tn = res.optString("tn");
        if(!TextUtils.isEmpty(tn)){
            if(callback != null){
                callback.onSuccess(tn);
            }
        }else{
            onError(null, "数据异常");
        }
    }
}
