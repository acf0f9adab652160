/*
 * Drives the recharge page under Robolectric along the path a user takes to reach it. Each test
 * starts from a fresh login and goes from a bare launcher activity to the main activity, then to
 * the recharge page, then to the chosen method's activity. Each activity is built from the exact
 * intent the previous one started. Orders for Alipay, UnionPay credit and mobile cards are
 * followed until they settle. Two checks need no order: the free-amount cap in the coin list, and
 * parsing of Alipay result strings.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.recharge.helper.AlipayResultParser;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;
import com.unionpay.uppay.PayActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Recharge, opened as the live section opens it (AppNavigator.openRechargePage), against the stand-ins: every method ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/**
	 * Rebuilt in open() for every test; choose() clicks its method buttons and builds whatever
	 * they start.
	 */
	private RechargeActivity page;

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before the first test, so every test in the class shares one running server.
		StandInServer.start();
	}

	@Before
	public void open() throws Exception {
		// Called before logIn, so each test begins from the state freshProcess sets up rather than
		// from the previous test's.
		freshProcess();
		logIn("user701", "pw701");
		// A plain Activity only gives goMainUi a context to start from; the intent it records as
		// started is used to build the main activity.
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		FanxingActivity main = Robolectric.buildActivity(FanxingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		// The page is built from the very intent the navigator started, so any extras it adds
		// reach RechargeActivity as they would at run time.
		AppNavigator.openRechargePage(main);
		page = Robolectric.buildActivity(RechargeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The user701 account is expected to show a balance of 1000 coins before any test acts.
		assertEquals("1000", ((TextView) page.findViewById(R.id.star_coin_text)).getText().toString());
	}

	@After
	public void logout() {
		// Both the user and the session are cleared, so nothing from this login carries into the
		// next test.
		UserSession.clearUser();
		UserSession.clearSession();
	}

	/**
	 * Clicks a method button and builds the activity it started, made visible before returning it;
	 * type must match the started intent, e.g. choose(R.id.recharge_alipay, AlipayActivity.class).
	 */
	private <T extends Activity> T choose(int method, Class<T> type) {
		page.findViewById(method).performClick();
		return Robolectric.buildActivity(type, shadowOf(page).getNextStartedActivity()).setup().visible().get();
	}

	private static ListRechargeCoinView coins(Activity activity) {
		return (ListRechargeCoinView) activity.findViewById(R.id.fx_recharge_star_coin_list);
	}

	private static void waitForToast(String text) throws Exception {
		// Polls through waitFor until the newest toast equals text; an identical toast left over
		// from earlier would also satisfy it.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void alipayOrderEndsUnpaid() throws Exception {
		AlipayActivity alipay = choose(R.id.recharge_alipay, AlipayActivity.class);
		// first row: 1000 coins for 10 yuan
		coins(alipay).getChildAt(0).findViewById(R.id.recharge_btn).performClick();
		waitForToast("支付失败");
		// rechargeMoney holds the chosen row's price as a decimal string, 10 yuan giving "10.0",
		// and the balance text still reads 1000 after the failure.
		assertEquals("10.0", alipay.rechargeMoney);
		assertEquals("1000", ((TextView) alipay.findViewById(R.id.star_coin_text)).getText().toString());
	}

	@Test
	public void unionpayFetchesThePluginThenEndsUnpaid() throws Exception {
		// Marks external storage as mounted before the UnionPay page opens, so the plugin download
		// in this test runs with storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UnionpayActivity unionpay = choose(R.id.recharge_uppay_credit, UnionpayActivity.class);
		assertEquals("银联信用卡充值", unionpay.getTitle().toString());
		// no plugin installed: it is downloaded, but the download is no UnionPay plugin
		coins(unionpay).getChildAt(1).findViewById(R.id.recharge_btn).performClick();
		waitForToast("下载银联支付插件失败,请重试");
		// Registers a package named com.unionpay.uppay with the shadow package manager, so the
		// second click finds a plugin installed and starts it.
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.unionpay.uppay";
		plugin.versionCode = 45;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
		// Lets main-looper work queued by the failed first attempt run for one second of virtual
		// time before the retry.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		coins(unionpay).getChildAt(1).findViewById(R.id.recharge_btn).performClick();
		// A one-element array lets the lambda hand the intent out; each poll takes the next
		// started-for-result intent and keeps it only if its request code is 10.
		Intent[] toPlugin = new Intent[1];
		waitFor(() -> {
			ShadowActivity.IntentForResult started = shadowOf(unionpay).getNextStartedActivityForResult();
			if (started != null && started.requestCode == 10) {
				toPlugin[0] = started.intent;
			}
			return toPlugin[0] != null;
		});
		// The second row, clicked twice, is priced at 30, giving "30.0".
		assertEquals("30.0", unionpay.rechargeMoney);
		assertEquals("com.unionpay.uppay", toPlugin[0].getComponent().getPackageName());
		// The plugin activity is built from the same intent, and the result code and data it sets
		// are fed back to the UnionPay page as the answer to that request; the page then reports
		// it in an alert dialog.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPlugin[0]).setup().get();
		shadowOf(unionpay).receiveResult(toPlugin[0], shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void mobileCardOrderIsCheckedUntilRetriesRunOut() throws Exception {
		MobileCardActivity card = choose(R.id.recharge_mobile_card, MobileCardActivity.class);
		android.widget.GridView grid = (android.widget.GridView) card.findViewById(R.id.spinner_list_star_coin);
		// Selects position 2 of the amount grid, which the amount text then shows as 3000 coins.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals("可得3000星币", ((TextView) card.findViewById(R.id.mobile_card_amount_text)).getText().toString());
		((EditText) card.findViewById(R.id.mobile_card_no_edit)).setText("1234567890");
		((EditText) card.findViewById(R.id.mobile_card_pwd_edit)).setText("6543");
		card.findViewById(R.id.recharge_btn).performClick();
		waitFor(() -> {
			// Each poll advances the main looper by 500 ms, so delayed order checks get to run;
			// the wait ends only when the final failure toast shows.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return "充值失败：充值卡尚未支付成功".equals(ShadowToast.getTextOfLatestToast());
		});
		assertEquals(0, card.retryCount);
		assertEquals("30", card.userIdentifier);
	}

	/** A refused order (unknown to the service) ends at once with its message, with no further check. */
	@Test
	public void refusedCardOrderStopsChecking() throws Exception {
		MobileCardActivity card = choose(R.id.recharge_mobile_card, MobileCardActivity.class);
		// Set to 3 so the test can show that a refused order leaves the counter untouched.
		card.retryCount = 3;
		card.aliPayCheck("no-such-order");
		waitForToast("订单不存在");
		assertEquals(3, card.retryCount);
	}

	/** The free amount is held to the adapter's maximum; amounts within it stay as typed. */
	@Test
	public void freeAmountIsCappedAtTheMaximum() throws Exception {
		AlipayActivity alipay = choose(R.id.recharge_alipay, AlipayActivity.class);
		ListRechargeCoinView list = coins(alipay);
		// The last adapter position is the free-amount row; its view is built straight from the
		// adapter with no view to reuse.
		EditText amount = (EditText) list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.edit_amount);
		amount.setText("500");
		assertEquals("500", amount.getText().toString());
		// Typing 2000000 is replaced by the cap 1000000, and a too-large toast is shown.
		amount.setText("2000000");
		assertEquals("1000000", amount.getText().toString());
		assertEquals("输入金额过大", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alipayResultCodeIsRead() {
		// The code is the text inside the braces after resultStatus=, wherever that field sits;
		// input without the key, and null input, both give the empty string.
		assertEquals("9000", new AlipayResultParser("resultStatus={9000};memo={};result={out_trade_no=\"R1\"}").getResultCode());
		assertEquals("6001", new AlipayResultParser("memo={cancel};resultStatus={6001}").getResultCode());
		assertEquals("", new AlipayResultParser("no result").getResultCode());
		assertEquals("", new AlipayResultParser(null).getResultCode());
	}
}
