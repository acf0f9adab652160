/*
 * Runs the phone-card top-up screen. Face values come from a string array and are shown as "N元"
 * choices; the operator comes from a spinner, and two text fields can override the chosen value.
 * recharge checks the inputs, then submits the order with a non-cancelable progress dialog. pay
 * then schedules a result query (message 2) CHECK_DELAY ms later, and aliPayCheck sends that
 * query. A one-second countdown (message 1) updates the dialog text through handleProgress.
 * retryCount, progress and startTime are shared between these steps, and onDestroy drops both
 * message kinds.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;
import com.zaltatro.fanxing.core.protocol.recharge.CardRechargeProtocol;
import com.zaltatro.fanxing.core.protocol.recharge.PayResultProtocol;
import com.zaltatro.fanxing.core.widget.CoinSelectView;

/**
 * 手机充值卡充值：选运营商与面额（或填其他面额、充值金额），填卡号与密码；下单后按订单号查询充值结果，
 * 未到账时隔几秒再查，共查RETRY次，充值进度在等待框中倒数
 */
public class MobileCardActivity extends BaseUIActivity {

    /**
     * The query budget each order starts with. recharge resets retryCount to it, and each pay call
     * uses one.
     */
    private static final int RETRY = 3;
    /**
     * Milliseconds between asking for a result query in pay and sending it.
     */
    private static final long CHECK_DELAY = 3000;

    /**
     * Carries message 1, the countdown tick, and message 2, a result query with the order number
     * as obj.
     */
    final MobileCardHandler timerHandler = new MobileCardHandler(this);
    /**
     * -1 means no face value is picked. amount() and updateAmountDisplay then treat the choice as
     * empty.
     */
    int selectedCoin = -1;
    /**
     * Index into both operator arrays. It is 0, the first operator, until the spinner reports a
     * choice.
     */
    int selectedOperator;
    /**
     * Reset to RETRY per order and decremented on each pay call.
     */
    int retryCount;
    String userIdentifier;// 充值金额
    /**
     * Keeps the last validation toast shown.
     */
    Toast toast;
    EditText amountInput;// 其他面额
    EditText customAmountInput;// 充值金额
    private EditText cardNoInput;
    private EditText cardPwdInput;
    private TextView amountText;
    private CoinSelectView coinView;
    private String[] coins;
    private ProgressDialog loadingDialog;
    /**
     * Seconds left in the countdown shown in the dialog.
     */
    private int progress;
    /**
     * Submit time of the current order, passed on with each result query.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopHomeAsUp(true);
        setContentView(R.layout.fx_recharge_mobilecard_activity);
        refreshCoin();
        amountInput = (EditText) findViewById(R.id.mobile_card_amount_edit);
        customAmountInput = (EditText) findViewById(R.id.mobile_card_custom_amount_edit);
        cardNoInput = (EditText) findViewById(R.id.mobile_card_no_edit);
        cardPwdInput = (EditText) findViewById(R.id.mobile_card_pwd_edit);
        amountText = (TextView) findViewById(R.id.mobile_card_amount_text);
        // Face values in yuan. updateAmountDisplay parses the chosen one with Integer.parseInt, so
        // each entry must be a plain integer.
        coins = getResources().getStringArray(R.array.recharge_mobile_card_amount);
        String[] labels = new String[coins.length];
        for (int i = 0; i < coins.length; i++) {
            // An entry of 50 shows as "50元".
            labels[i] = coins[i] + "元";
        }
        coinView = (CoinSelectView) findViewById(R.id.spinner_list_star_coin);
        coinView.setCoins(labels);
        coinView.setCoinSelectListener(new MobileCardCoinSelectListener(this));
        Spinner operator = (Spinner) findViewById(R.id.mobile_card_operator_spinner);
        operator.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.recharge_mobi_type_spinner)));
        operator.setOnItemSelectedListener(new MobileCardSpinnerListener(this));
        findViewById(R.id.recharge_btn).setOnClickListener(new MobileCardClickListener(this));
        findViewById(R.id.mobile_card_layout).setOnTouchListener(new MobileCardTouchListener(this));
    }

    @Override
    public void onEventMainThread(UserEventMessage msg) {
        super.onEventMainThread(msg);
        refreshCoin();
    }

    final void refreshCoin() {
        if (UserSession.isLoggedIn() && UserSession.getCurrentUser() != null) {
            UserInfo userInfo = UserSession.getCurrentUser();
            ((TextView) findViewById(R.id.username_text)).setText(userInfo.getUserName());
            ((TextView) findViewById(R.id.userid_text)).setText("(ID:" + userInfo.getUserId() + ")");
            ((TextView) findViewById(R.id.star_coin_text)).setText(NumberUtils.formatNumber(userInfo.getCoin()));
        }
    }

    /**
     * 面额的特权图标：本版本没有特权的数据与图片，不显示
     */
    final void showPrivilegeIcons(int index) {
    }

    final void updateSelection() {
        coinView.setItemChecked(selectedCoin, true);
    }

    /**
     * 显示所选面额可得的星币（1元100星币）
     */
    final void updateAmountDisplay() {
        // With coins[selectedCoin] = "50", the text reads 可得5000星币. Nothing shows while no value
        // is chosen.
        amountText.setText(selectedCoin < 0 ? "" : "可得" + Integer.parseInt(coins[selectedCoin]) * 100 + "星币");
    }

    /**
     * 充值金额：填了充值金额用它，否则用其他面额，否则用选中的面额
     */
    private String amount() {
        String custom = customAmountInput.getText().toString().trim();
        String other = amountInput.getText().toString().trim();
        // Both fields are trimmed first, so a field holding only spaces counts as empty and falls
        // through to the next source.
        if (!TextUtils.isEmpty(custom)) {
            return custom;
        }
        if (!TextUtils.isEmpty(other)) {
            return other;
        }
        // Empty when nothing is typed and nothing is chosen. recharge reports that case as a
        // missing amount.
        return selectedCoin < 0 ? "" : coins[selectedCoin];
    }

    final void recharge() {
        if (!UserSession.isLoggedIn()) {
            toast = ToastUtils.showToast(this, "请先登录");
            return;
        }
        String amount = amount();
        String cardNo = cardNoInput.getText().toString().trim();
        String cardPwd = cardPwdInput.getText().toString().trim();
        // Checks run in order: amount, then card number and password, so only the first problem is
        // toasted.
        if (TextUtils.isEmpty(amount)) {
            toast = ToastUtils.showToast(this, "请选择充值面额");
        } else if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardPwd)) {
            toast = ToastUtils.showToast(this, "请输入充值卡卡号和密码");
        } else {
            // A new order gets the full RETRY budget and a fresh start time, whatever earlier
            // orders used.
            userIdentifier = amount;
            retryCount = RETRY;
            startTime = System.currentTimeMillis();
            // Indeterminate and not cancelable, so it stays until dismissLoading is called.
            loadingDialog = ProgressDialog.show(this, null, "正在提交订单", true, false);
            // The values array is indexed by the spinner position, so it must match
            // recharge_mobi_type_spinner item for item.
            String cardType = getResources().getStringArray(R.array.recharge_mobi_type_spinner_values)[selectedOperator];
            new CardRechargeProtocol(this).requestCardRecharge(String.valueOf(UserSession.getUserId()),
                    String.valueOf(UserSession.getKugouId()), amount, cardType, cardNo, cardPwd,
                    new MobileCardOrderCallback(this));
        }
    }

    final void setRechargeProgress(int seconds) {
        progress = seconds;
    }

    /**
     * 每秒倒数一次，到0时不再等待充值结果
     */
    final void handleProgress() {
        // Starting at 3, the dialog shows 3, 2, then 1, one second apart. The next call finds 0,
        // cancels any pending query and closes the dialog.
        if (progress > 0) {
            if (loadingDialog != null) {
                loadingDialog.setMessage("正在充值，请稍候(" + progress + ")");
            }
            progress--;
            // Each tick schedules the next message 1. The countdown stops only on the call that
            // finds progress at 0.
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            timerHandler.removeMessages(2);
            dismissLoading();
        }
    }

    /**
     * 过几秒查询订单orderNum的充值结果（消息2）
     */
    final void pay(String orderNum) {
        // Starting from RETRY = 3, three pay calls bring retryCount to 0.
        retryCount--;
        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(2, orderNum), CHECK_DELAY);
    }

    final void aliPayCheck(String orderNum) {
        // The callback is given the order's submit time and number along with the query.
        new PayResultProtocol(this).queryPayResult(orderNum, new MobileCardRechargeCallback(this, startTime, orderNum));
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks and queries are dropped, so none run against the destroyed activity.
        timerHandler.removeMessages(1);
        timerHandler.removeMessages(2);
    }
}
