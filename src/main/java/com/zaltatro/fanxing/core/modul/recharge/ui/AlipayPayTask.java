/*
 * Runs the blocking PayTask.pay call off the main thread. The returned text goes to the activity's
 * handler as message 1, so the result is handled back on the handler's thread.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付会阻塞，在后台线程中进行，结果文字以消息1交给AlipayHandler
 */
final class AlipayPayTask implements Runnable {

    final AlipayActivity activity;
    final String payInfo;

    AlipayPayTask(AlipayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        String result = new PayTask(activity).pay(payInfo);
        Message msg = activity.handler.obtainMessage(1, result);
        activity.handler.sendMessage(msg);
    }
}
