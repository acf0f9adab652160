package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 点卡充值协议
 */
public final class CardRechargeProtocol extends BaseRechargeProtocol {

    public CardRechargeProtocol(final Context context) {
        super(context);
    }

    @Override
    protected final String getPayType() {
        return "28";
    }

    /**
     * @param cardType   卡类型
     * @param cardNo     卡号
     * @param cardPwd    卡密码
     * @param amount     充值的金额
     * @param userId     用户id
     * @param kugouId    kugouId
     * @param callback   请求充值点卡的回调
     */
    public final void requestCardRecharge(final String userId, final String kugouId, final String amount,
                                          final String cardType, final String cardNo, final String cardPwd,
                                          final CardRechargeCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cardType", cardType);
        params.put("cardNo", cardNo);
        params.put("cardPwd", cardPwd);

        requestPayUrl(userId, kugouId, amount, params, new CardRechargeHandler(this, callback));
    }
}
