/*
 * Starts a card payment under pay type 35. requestUnionPay adds cardType to the shared pay-URL
 * request and uses UnionPayHandler to hand back the reply's tn.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 银联支付
 */
public final class UnionPayProtocol extends BaseRechargeProtocol {

    public UnionPayProtocol(final Context context) {
        super(context);
    }

    @Override
    protected final String getPayType() {
        return "35";
    }

    /**
     * @param cardType   银行卡类型
     * @param amount     充值的金额
     * @param userId     用户id
     * @param kugouId    kugouId
     * @param callback   请求银联支付的回调
     */
    public final void requestUnionPay(final String userId, final String kugouId, final String cardType, final String amount,
                                     final UnionPayCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardType", cardType);

        // Callers pass cardType before amount here, while requestPayUrl takes amount directly
        // after kugouId.
        requestPayUrl(userId, kugouId, amount, params, new UnionPayHandler(this, callback));
    }
}
