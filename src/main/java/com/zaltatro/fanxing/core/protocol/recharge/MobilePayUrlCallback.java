package com.zaltatro.fanxing.core.protocol.recharge;

public interface MobilePayUrlCallback {
    /**
     * 获取地址成功
     * @param actionUrl 返回的地址
     */
    void onSuccess(String actionUrl);

    /**
     * 获取地址出错
     * @param errorMsg 出错信息
     */
    void onError(String errorMsg);
}
