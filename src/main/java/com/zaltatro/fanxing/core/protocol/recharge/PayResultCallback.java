package com.zaltatro.fanxing.core.protocol.recharge;

public interface PayResultCallback {
    /**
     * 查询到充值支付成功
     */
    void onSuccess();

    /**
     * 充值支付结果查询失败
     *
     * @param status   状态
     * @param errorMsg 错误的原因
     */
    void onError(Integer status, String errorMsg);
}
