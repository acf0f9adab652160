package com.zaltatro.fanxing.core.protocol.recharge;

public interface CardRechargeCallback {
    /**
     * 充值成功
     */
    void onSuccess(String orderNum);

    /**
     * 充值出错
     *
     * @param errorMsg 出错信息
     */
    void onError(String errorMsg);
}
