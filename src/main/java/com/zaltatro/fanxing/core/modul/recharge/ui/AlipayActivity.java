/*
 * Runs the payment-provider top-up screen. It shows the logged-in user's name, ID and coin
 * balance, and redraws them on every user event. A picked amount reaches RechargeCoinHandler
 * through the coin list. getRsaInfo then stores the amount and start time, shows a loading dialog
 * and asks the server for order info, with AlipayPayCallback receiving the reply. pay runs the
 * blocking payment on a new thread, and AlipayHandler gets the result as message 1.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;
import com.zaltatro.fanxing.core.protocol.recharge.MobilePayUrlProtocol;

/**
 * 支付宝充值：选数额后向服务器取订单信息，交给支付宝支付，结果由AlipayHandler处理
 */
public class AlipayActivity extends BaseUIActivity {

    String rechargeMoney;// 充值金额
    /**
     * Set in getRsaInfo when the order request starts.
     */
    long startTime;
    /**
     * Created on each getRsaInfo call and closed only through dismissDialog.
     */
    Dialog loadingDialog;
    /**
     * AlipayPayTask posts the payment result here as message 1, with the result string as obj.
     */
    final Handler handler = new AlipayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopHomeAsUp(true);
        setContentView(R.layout.fx_recharge_alipay_activity);
        showCoin();
        ListRechargeCoinView list = (ListRechargeCoinView) findViewById(R.id.fx_recharge_star_coin_list);
        // setHandler also hands this handler to the list's adapter, so both row clicks and adapter
        // events reach RechargeCoinHandler.
        list.setHandler(new RechargeCoinHandler(this));
    }

    private void showCoin() {
        if (UserSession.isLoggedIn() && UserSession.getCurrentUser() != null) {
            UserInfo userInfo = UserSession.getCurrentUser();
            ((TextView) findViewById(R.id.username_text)).setText(userInfo.getUserName());
            ((TextView) findViewById(R.id.userid_text)).setText("(ID:" + userInfo.getUserId() + ")");
            ((TextView) findViewById(R.id.star_coin_text)).setText(NumberUtils.formatNumber(userInfo.getCoin()));
        }
    }

    @Override
    public void onEventMainThread(UserEventMessage msg) {
        super.onEventMainThread(msg);
        // A user event may carry a new coin balance, so the header is redrawn from the session.
        showCoin();
    }

    /**
     * 向服务器取充值money元的支付宝订单信息
     */
    final void getRsaInfo(String money) {
        // Without a session no dialog is created and no request is sent, so rechargeMoney keeps
        // its last value.
        if (!UserSession.isLoggedIn()) {
            ToastUtils.showToast(this, "请先登录");
            return;
        }
        rechargeMoney = money;
        startTime = System.currentTimeMillis();
        loadingDialog = DialogUtils.createLoadingDialog(this, false);
        new MobilePayUrlProtocol(this).requestMobilePayUrl(String.valueOf(UserSession.getUserId()),
                String.valueOf(UserSession.getKugouId()), money, new AlipayPayCallback(this));
    }

    final void dismissDialog() {
        // Null until the first request, so dismissDialog can be called safely before any order was
        // made.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 在后台线程中调起支付宝支付，结果以消息1交给handler
     */
    final void pay(String payInfo) {
        // Each call starts a new thread. Two quick calls would run two payments at once.
        new Thread(new AlipayPayTask(this, payInfo)).start();
    }
}
