/*
 * Requests a mobile payment address under pay type 30. requestMobilePayUrl sends the shared
 * pay-URL request and lets MobilePayUrlHandler hand the actionUrl or error to the caller.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;

import java.util.HashMap;

/**
 * 获取手机支付的地址
 */
public final class MobilePayUrlProtocol extends BaseRechargeProtocol {

    public MobilePayUrlProtocol(final Context context) {
        super(context);
    }

    @Override
    protected final String getPayType() {
        return "30";
    }

    /**
     * @param userId     用户Id
     * @param kugouId    kugouId
     * @param amount     充值的金额
     * @param callback   请求返回结果的回调
     */
    public final void requestMobilePayUrl(final String userId, final String kugouId, final String amount,
                                          final MobilePayUrlCallback callback) {

        // An empty map means only the fields that requestPayUrl adds itself are sent.
        requestPayUrl(userId, kugouId, amount, new HashMap<String, String>(), new MobilePayUrlHandler(this, callback));
    }
}
