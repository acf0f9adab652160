/*
 * Screen for bank card recharge through an external payment plugin. onCreate titles the screen
 * from the "union_pay_type" extra, shows the user's name, ID and coin balance, and wires the coin
 * list to UnionpayHandler, which takes each chosen amount and either fetches the plugin or
 * requests an order. When the plugin is needed, downloadUnionpayPlugin reuses a verified APK or
 * starts PluginDownloadTask, which calls back into isUnionpayApk and installApk. The plugin
 * returns its outcome through onActivityResult, and rechargeMoney, set by the handler, is kept
 * across recreation in the saved instance state.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.constant.ApiConstants;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.Md5Utils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fx.ums.UmsFacade;

import java.io.File;

public class UnionpayActivity extends BaseUIActivity {

    /**
     * Set by UnionpayHandler just before an order is requested; reported with a successful result.
     */
    String rechargeMoney;// 充值金额
    /**
     * Created on first use by UnionpayHandler and dismissed by UnionpayPayCallback.
     */
    Dialog loadingDialog;
    /**
     * Handed to the coin list in onCreate, whose item taps post message 999 to it.
     */
    private Handler handler = new UnionpayHandler(this);

    /**
     * Opens the system package installer for the file in a new task; a failure to start it is only
     * logged.
     */
    void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the archive parses and its package name is "com.unionpay.uppay"; unreadable
     * or other packages give false.
     */
    boolean isUnionpayApk(String apkFile) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile, 0);
            return packageInfo != null && "com.unionpay.uppay".equals(packageInfo.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the plugin package is not installed, which UnionpayHandler takes as the
     * cue to download it.
     */
    final PackageInfo getUnionpayPackageInfo() {
        PackageManager pm = getPackageManager();
        try {
            return pm.getPackageInfo("com.unionpay.uppay", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Saves the plugin in external storage under the MD5 of its URL plus ".apk", so the same URL
     * always maps to the same file and an earlier download can be reused.
     */
    final void downloadUnionpayPlugin() {
        if (!ScreenUtils.isSdCardAvailable()) {
            ToastUtils.showToast(this, "下载银联支付插件失败，请检查当前SD卡是否已经挂载");
            return;
        }
        String url = ApiConstants.getUnionpayPluginUrl();
        String tfn = Md5Utils.md5(url.getBytes()) + ".apk";
        File targetFile = new File(Environment.getExternalStorageDirectory(),
                tfn);
        // An existing file is installed directly only if it checks out as the plugin; otherwise it
        // is deleted and fetched again.
        if (targetFile.exists()) {
            if (isUnionpayApk(targetFile.getPath())) {
                // 已经下载，直接安装
                installApk(targetFile);
                return;
            } else {
                // 文件已存在，但可能已损坏，删除原始文件
                targetFile.delete();
            }
        }
        // Indeterminate and not cancelable, so the user waits until PluginDownloadTask dismisses
        // it.
        ProgressDialog pd = ProgressDialog.show(this, null, "正在下载", true, false);
        new PluginDownloadTask(this, url, targetFile, pd).execute();
    }

    /**
     * Reads the plugin's "pay_result" extra; only a non-null data intent is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("pay_result");
            // Any result other than the three below leaves msg empty, and the dialog still opens
            // with no text.
            String msg = "";
            // Matching ignores case; "success" refreshes the user and logs the recharge with
            // rechargeMoney, "fail" is logged with status 0, "cancel" is not logged.
            if (str.equalsIgnoreCase("success")) {
                UserHelper.fetchCurrentUser((Context) this, (UserInfoCallback) null);
                UmsFacade.reportEvent(this, "app_recharge", rechargeMoney);
                // No start time is tracked on this path, so the duration is passed as -1.
                MonitorReporter.report(60019, 1, -1L, null, null);
                msg = "支付成功！星币1分钟内到账";
            } else if (str.equalsIgnoreCase("fail")) {
                // 支付失败！
                MonitorReporter.report(60019, 0, -1L, null, null);
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                // 用户取消了支付
                msg = "用户取消了支付";
            }
            DialogUtils.showMessageDialog(this, "支付结果通知", msg, "确认", null,
                    new PaymentResultDialogListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopHomeAsUp(true);
        setContentView(R.layout.fx_recharge_unionpay_activity);

        Intent intent = getIntent();
        String unionPayType = intent.getStringExtra("union_pay_type");
        // "01" and "02" pick the savings or credit card title; any other non-empty value keeps the
        // default title.
        if (unionPayType != null && !"".equals(unionPayType)) {
            if (unionPayType.equals("01")) {
                setTitle(getResources().getString(R.string.recharge_hint_uppay_savings_card));
            } else if (unionPayType.equals("02")) {
                setTitle(getResources().getString(R.string.recharge_hint_uppay_credit_card));
            }
        }

        // When logged out, the user fields keep their layout defaults.
        if (UserSession.isLoggedIn()) {
            UserInfo userInfo = UserSession.getCurrentUser();
            TextView username = (TextView) findViewById(R.id.username_text);
            TextView userid = (TextView) findViewById(R.id.userid_text);
            TextView starcoin = (TextView) findViewById(R.id.star_coin_text);
            username.setText(userInfo.getUserName());
            userid.setText("(ID:" + String.valueOf(userInfo.getUserId()) + ")");
            starcoin.setText(NumberUtils.formatNumber(userInfo.getCoin()));
        }
        ListRechargeCoinView ll = (ListRechargeCoinView) findViewById(R.id.fx_recharge_star_coin_list);
        ll.setHandler(handler);
        // Layout-dependent work on the coin list is left to CoinListLayoutListener, which runs on
        // global layout passes.
        ll.getViewTreeObserver().addOnGlobalLayoutListener(new CoinListLayoutListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenUtils.hideSoftInput(this);
    }

    /**
     * Redraws only the coin balance on each user event, such as after the refresh started in
     * onActivityResult.
     */
    @Override
    public void onEventMainThread(UserEventMessage msg) {
        super.onEventMainThread(msg);
        if (UserSession.isLoggedIn()) {
            UserInfo userInfo = UserSession.getCurrentUser();
            String tmp = NumberUtils.formatNumber(userInfo.getCoin());
            TextView starcoin = (TextView) findViewById(R.id.star_coin_text);
            starcoin.setText(tmp);
        }
    }

    /**
     * Restores the amount saved in onSaveInstanceState, so a result that arrives after recreation
     * still reports the right rechargeMoney.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        rechargeMoney = savedInstanceState.getString("save_recharge_money_key");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the session on every resume, including the return from the plugin.
        AppNavigator.refreshUserSession((Context) this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("save_recharge_money_key", rechargeMoney);
    }

}
