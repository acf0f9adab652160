/*
 * Launches MainActivity under Robolectric, sometimes several times in one test. It checks the
 * layout chosen by screen height, the counters, shortcut and push broadcasts each start produces,
 * the dialog or interstitial each launch count brings, where each button leads, and how pressing
 * back tears down receivers and update state. Launches within a test share state through the
 * "pref" shared preferences. setUp and tearDown restore the default locale, unregister the boot
 * receiver and reset a static category index, so that tests stay independent. waitUntil lets
 * background work finish by sleeping and advancing the main looper in a loop.
 */
package com.lu.barcodescannerbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.barcodescannerbanner.receiver.BootReceiver;
import com.lu.recommendapp.activity.RecommendAppActivity;
import com.lu.ringbannermulw.utils.FontUtils;
import com.tencent.android.tpush.XGPushManager;
import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The app's start: the launcher's main screen and where each of its buttons leads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;
	/**
	 * Saved in setUp and put back in tearDown, since tests switch the default to US or to a
	 * Chinese locale.
	 */
	private Locale before;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		before = Locale.getDefault();
		// US is the baseline locale: English labels such as "My Apps" and the non-Chinese ad
		// branch.
		Locale.setDefault(Locale.US);
	}

	@After
	public void tearDown() {
		Locale.setDefault(before);
		// Each launch registers a boot receiver on the application (the back-press test counts
		// it), so it is removed after every test.
		BootReceiver.unRegisterReceiver(app);
		// A static field outlives the test in the same JVM, so it is set back to -1.
		com.lu.ringbannermulw.AppConstant.RingtoneList.categoryIndex = -1;
	}

	/**
	 * setup() runs create, start, resume and makes the activity visible, so start work done on
	 * those paths is finished when this returns.
	 */
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Lets the app's threads and its delayed UI work run until the condition holds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Ten-second deadline in wall-clock time; fail() throws, which ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			// The real sleep lets background threads progress, and idleFor moves the paused main
			// looper's clock ahead 250 ms so delayed posts run too; each pass checks the condition
			// again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	private SharedPreferences pref() {
		return app.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	private List<Intent> broadcasts(String action) {
		List<Intent> found = new ArrayList<>();
		// Scans every broadcast the application has recorded in this test and keeps those whose
		// action matches exactly.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found.add(intent);
			}
		}
		return found;
	}

	private int px(int dp) {
		// Rounds dp to px to the nearest pixel: 44 dp at density 1.0 gives 44.5, truncated to 44;
		// at density 1.5 it gives 66.5, truncated to 66.
		return (int) (dp * app.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static AlertDialog dialogWithMessage(String message) {
		// Only dialogs still showing count. String.valueOf turns a null message into "null"
		// instead of throwing. The method returns the first match, or null when there is none.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** The interstitial stand-in: a full-screen dialog that is no AlertDialog. */
	private static Dialog interstitial() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!(dialog instanceof AlertDialog) && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void theStartShowsTheMainScreenAndDoesItsStartWork() throws Exception {
		final MainActivity activity = launch();
		// a 470 px high screen takes the small layout
		Button scan = (Button) activity.findViewById(R.id.barcode_scanner);
		// 44 dp is the small layout's button height; the full layout uses 64 dp.
		assertEquals(px(44), scan.getLayoutParams().height);
		assertEquals("My Apps", ((Button) activity.findViewById(R.id.my_app)).getText().toString());
		assertEquals(FontUtils.listViewFont, scan.getTypeface());

		// On a first launch both counters go from absent to 1.
		assertEquals(1, pref().getInt("recCount", 0));
		assertEquals(1, pref().getInt("startCount", 0));
		List<Intent> shortcuts = broadcasts("com.android.launcher.action.INSTALL_SHORTCUT");
		// Exactly one install-shortcut broadcast, aimed at MainActivity and named after the app.
		assertEquals(1, shortcuts.size());
		Intent open = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(activity.getString(R.string.app_name), shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// At least one push broadcast went out during start.
		assertFalse(broadcasts(XGPushManager.ACTION).isEmpty());

		LinearLayout ad = (LinearLayout) activity.findViewById(R.id.adLayout);
		// With the US locale the banner slot's first child is the com.google.android.gms.ads
		// AdView.
		assertTrue(ad.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());

		// remote settings arrive; the installed version 1 must update
		waitUntil(() -> "on".equals(pref().getString("MARKET_SWITCH", null)));
		// The update dialog comes up after the settings, so this is a second, separate wait; its
		// message must be soft_force_update_info.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(activity.getString(com.lu.autoupdate.R.string.soft_force_update_info),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	@Config(qualifiers = "h640dp")
	public void aTallerScreenTakesTheFullLayout() {
		MainActivity activity = launch();
		// The h640dp qualifier gives enough height to select the full layout, so the button is 64
		// dp high.
		assertEquals(px(64), activity.findViewById(R.id.barcode_scanner).getLayoutParams().height);
	}

	@Test
	public void everyThirdLaunchShowsTheInterstitialAndAsksForStarsOnce() throws Exception {
		launch();
		// Draining the main looper gives any posted dialog the chance to appear before the test
		// asserts that none did.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(interstitial());
		assertNull(dialogWithMessage(app.getString(R.string.review)));

		launch();
		// The second launch shows the interstitial. It is dismissed because interstitial() would
		// otherwise still find it showing after the third launch.
		assertTrue(interstitial() != null);
		interstitial().dismiss();
		assertNull(dialogWithMessage(app.getString(R.string.review)));

		launch();
		assertNull(interstitial());
		// The third launch brings the review question and no interstitial. recCount is now 3, and
		// in all three launches the shortcut was broadcast only once.
		assertTrue(dialogWithMessage(app.getString(R.string.review)) != null);
		assertEquals(3, pref().getInt("recCount", 0));
		assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT").size());
	}

	@Test
	public void yesToTheStarsQuestionOpensThisAppsMarketPage() throws Exception {
		launch();
		// The remote settings are stored before the second and third launches, so the review
		// dialog is created with them in place.
		waitUntil(() -> "on".equals(pref().getString("MARKET_SWITCH", null)));
		launch();
		MainActivity activity = launch();
		// Drops the activities started during the three launches, so that the next one read is the
		// one the click starts.
		shadowOf(app).clearNextStartedActivities();
		dialogWithMessage(app.getString(R.string.review)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void inMainlandChinaTheSecondLaunchShowsTheHouseAdPromotion() throws Exception {
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		// Presetting recCount to 1 makes this launch count as the second.
		pref().edit().putInt("recCount", 1).commit();
		MainActivity activity = launch();
		// In this locale the second launch shows a promotion dialog, found by its message, in
		// place of the interstitial.
		waitUntil(() -> dialogWithMessage("Flashlight (zhcn)") != null);
		assertNull(interstitial());
		LinearLayout ad = (LinearLayout) activity.findViewById(R.id.adLayout);
		// Here the banner slot holds the com.baidu.mobads AdView.
		assertTrue(ad.getChildAt(0) instanceof com.baidu.mobads.AdView);
	}

	@Test
	public void scanAndMoreAppsOpenTheirScreens() {
		MainActivity activity = launch();
		activity.findViewById(R.id.barcode_scanner).performClick();
		// Each click queues a start, and getNextStartedActivity takes them off in order.
		assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.more_app).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecommendAppActivity.class.getName(), more.getComponent().getClassName());
		// The more-apps intent carries the ad unit extra, and the click hides the red marker.
		assertTrue(more.hasExtra("adBaiduUnitId"));
		assertEquals(View.GONE, activity.findViewById(R.id.more_app_red).getVisibility());
	}

	@Test
	public void myAppsOpensTheMarketPageOrTheSamsungPageWhenTheMarketIsSwitchedOff() throws Exception {
		MainActivity activity = launch();
		waitUntil(() -> "on".equals(pref().getString("MARKET_SWITCH", null)));
		activity.findViewById(R.id.my_app).performClick();
		// While MARKET_SWITCH is "on", My Apps opens the market URI for com.lu.flashlightbanner.
		assertEquals("market://details?id=com.lu.flashlightbanner", shadowOf(activity).getNextStartedActivity().getDataString());

		// The switch is read again on the next click, with no relaunch; "off" routes to the other
		// store's URI.
		pref().edit().putString("MARKET_SWITCH", "off").commit();
		activity.findViewById(R.id.my_app).performClick();
		assertEquals("samsungapps://ProductDetail/com.lu.flashlightbanner", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void inChineseTheLiveButtonOpensTheLiveSectionAndPromotesTheFullAppFromTheSecondTime() throws Exception {
		LiveTestSupport.freshProcess();
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		MainActivity activity = launch();
		Button live = (Button) activity.findViewById(R.id.my_app);
		// In a Chinese locale the my_app button carries the live label.
		assertEquals(activity.getString(R.string.beautiful_girl_live), live.getText().toString());
		live.performClick();
		// Each click adds one to showCompleteVersionCount; the first one only opens
		// FanxingActivity.
		assertEquals(1, pref().getInt("showCompleteVersionCount", 0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FanxingActivity.class.getName(), intent.getComponent().getClassName());
		// Building FanxingActivity with the click's intent checks that it starts, and no promotion
		// follows the first click.
		Robolectric.buildActivity(FanxingActivity.class, intent).setup();
		assertNull(dialogWithMessage("Beauty Live (tw)"));

		live.performClick();
		// The second click brings up the promotion, which appears later, so the test waits for it.
		waitUntil(() -> dialogWithMessage("Beauty Live (tw)") != null);
		assertEquals(2, pref().getInt("showCompleteVersionCount", 0));
	}

	@Test
	public void backAsksFirstAndOkRemindsOfAPutOffUpdateAndReleasesTheReceiversAndTheUpdateState() throws Exception {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		Intent network = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Counts are taken before the launch, so the assertions below are relative to whatever was
		// already registered.
		int bootBefore = shadowOf(app).getReceiversForIntent(boot).size();
		int networkBefore = shadowOf(app).getReceiversForIntent(network).size();
		// version 2 is installed, no Wi-Fi (no silent download), the update last offered two days ago: the offer is put off
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		// Editing the package manager's mutable info makes the app read versionCode 2 at launch.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		// The first-offer flag is cleared and the begin time is set 2*24*3600*1000 = 172,800,000
		// ms back, which is two days.
		pref().edit().putBoolean(com.lu.autoupdate.AppConstant.ISUPDATENOTIBEGINTIEMFIRSTAPP, false)
				.putLong(com.lu.autoupdate.AppConstant.UPDATEBEGINTIME, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
		MainActivity activity = launch();
		assertEquals(bootBefore + 1, shadowOf(app).getReceiversForIntent(boot).size());
		// The launch adds one boot receiver and two connectivity receivers.
		assertEquals(networkBefore + 2, shadowOf(app).getReceiversForIntent(network).size());
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button on the update dialog puts the offer off.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Set by hand so that the exit path can be seen clearing it.
		AppConstant.StaticVairable.urlRecommendUpdate = "http://www.updates.example/apk/com.lu.flashlightbanner.apk";
		assertTrue(com.lu.autoupdate.AppConstant.appInfoEntity != null);

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.confirm_exit), shadowOf(dialog).getTitle().toString());
		// Negative on the exit confirmation only closes the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// Positive finishes the activity. It clears both static update fields, posts the
		// has-update notification and unregisters all three receivers, so the counts return to
		// their starting values.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(AppConstant.StaticVairable.urlRecommendUpdate);
		assertNull(com.lu.autoupdate.AppConstant.appInfoEntity);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(activity.getString(R.string.app_name) + activity.getString(com.lu.autoupdate.R.string.app_has_update),
				shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(bootBefore, shadowOf(app).getReceiversForIntent(boot).size());
		assertEquals(networkBefore, shadowOf(app).getReceiversForIntent(network).size());
	}
}
