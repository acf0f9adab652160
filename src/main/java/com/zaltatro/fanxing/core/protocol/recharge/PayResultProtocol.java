/*
 * Queries the payment result for an order number. Unlike the other recharge protocols, it builds
 * its own get19payResult request instead of calling requestPayUrl. It therefore skips the network
 * check and the fixed pay fields, and getPayType, which returns null here, is not used.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;

import com.zaltatro.fanxing.core.common.constant.ApiConstants;
import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值结果查询
 */
public final class PayResultProtocol extends BaseRechargeProtocol {

    public PayResultProtocol(final Context context) {
        super(context);
    }

    @Override
    protected final String getPayType() {
        return null;
    }


    /**
     * 查询支付结果
     * @param orderNum 订单号
     * @param callback 请求支付结果的回调
     */
    public final void queryPayResult(final String orderNum, final PayResultCallback callback) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "get19payResult");
        params.put("orderNum", orderNum);

        PayResultHandler handler = new PayResultHandler(this, callback);
        RequestParams url = new RequestParams(params);
        // The query holds only action and orderNum. PayResultHandler decides from the reply's
        // status whether the caller hears success or an error.
        String absoluteUrl = ApiConstants.getServerUrl() + "?" + url.toString();
        AppHttpClient.getAsync(absoluteUrl, handler);
    }
}
