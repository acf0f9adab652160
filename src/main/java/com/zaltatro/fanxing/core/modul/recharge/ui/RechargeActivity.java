/*
 * Entry screen for top-ups. It shows the current user's name, ID and coin balance when a session
 * exists, and registers itself as click listener on four method buttons. A click opens the
 * matching payment screen: bank-card clicks share one screen and are told apart by an intent
 * extra.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

/**
 * 充值页：显示当前用户与星币余额，选择充值方式（支付宝、银联储蓄卡、银联信用卡、手机充值卡）
 */
public class RechargeActivity extends BaseUIActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopHomeAsUp(true);
        setTitle(R.string.fx_recharge_title);
        setContentView(R.layout.fx_recharge_main_activity);
        // Without a logged-in user, the header views keep their layout defaults.
        if (UserSession.isLoggedIn() && UserSession.getCurrentUser() != null) {
            UserInfo userInfo = UserSession.getCurrentUser();
            ((TextView) findViewById(R.id.username_text)).setText(userInfo.getUserName());
            ((TextView) findViewById(R.id.userid_text)).setText("(ID:" + userInfo.getUserId() + ")");
            ((TextView) findViewById(R.id.star_coin_text)).setText(NumberUtils.formatNumber(userInfo.getCoin()));
        }
        findViewById(R.id.recharge_alipay).setOnClickListener(this);
        findViewById(R.id.recharge_uppay_savings).setOnClickListener(this);
        findViewById(R.id.recharge_uppay_credit).setOnClickListener(this);
        findViewById(R.id.recharge_mobile_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recharge_alipay) {
            startActivity(new Intent(this, AlipayActivity.class));
        } else if (id == R.id.recharge_mobile_card) {
            startActivity(new Intent(this, MobileCardActivity.class));
        } else {
            Intent intent = new Intent(this, UnionpayActivity.class);
            // Savings-card clicks send "01" under union_pay_type, and credit-card clicks send
            // "02".
            intent.putExtra("union_pay_type", id == R.id.recharge_uppay_savings ? "01" : "02");
            startActivity(intent);
        }
    }
}
