/*
 * Drives the news screen through Robolectric. start builds MainActivity with the launcher's extras
 * plus a chosen package name and store link, loaded reads the web view's last URL, and setOnline
 * from NewsDetailActivityTest switches the shadow network. The tests check the page picked for
 * each default locale, the hand-off of tapped links to NewsDetailActivity, the offer of the news
 * app on every third start, and the error panel with its settings, retry and reconnect paths. The
 * default locale is global, so setUp saves it and tearDown puts it back.
 */
package com.lu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lu.figerflyads.utils.SameApkPkgListUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Default locale seen before the test, restored in tearDown because several tests change it.
	 */
	private Locale locale;

	@Before
	public void setUp() {
		locale = Locale.getDefault();
		// the installed-package list is read once a process; each test starts with none of ours
		SameApkPkgListUtils.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/** Starts the news screen with the extras that the launcher's news button puts. */
	private static ActivityController<MainActivity> start(String packageName, String downloadUrl) {
		// setup() runs the activity through create, start and resume, so the page load and any
		// start-time dialog have happened by the time it returns.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("adBaiduUnitId", "baidu-unit").putExtra("adGoogleUnitId", "google-unit")
				.putExtra("adTengxunAppId", "gdt-app").putExtra("adTengxunPosId", "gdt-pos")
				.putExtra("news_packagename", packageName).putExtra("news_apk_download_url", downloadUrl)
				.putExtra("news_url", "http://toutiao.eastday.com/?qid=launcher");
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static String loaded(MainActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webkit)).getLastLoadedUrl();
	}

	@Test
	public void loadsTheLanguagesNewsPageAndOpensAnItemInTheDetailScreen() {
		NewsDetailActivityTest.setOnline(true);
		// A US locale picks the US news page instead of the news_url extra.
		Locale.setDefault(Locale.US);
		MainActivity activity = start("com.lu.news", "market://details?id=com.lu.news").get();
		assertEquals("http://www.usnews.com/", loaded(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());

		WebView web = activity.findViewById(R.id.webkit);
		// Returning true means the screen handles the link itself. The expected result is a
		// started NewsDetailActivity carrying the ad unit id, which then loads the tapped URL,
		// rather than a load in place.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.usnews.com/article/2"));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("google-unit", detail.getStringExtra("adGoogleUnitId"));
		NewsDetailActivity detailActivity = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
		assertEquals("http://www.usnews.com/article/2",
				shadowOf((WebView) detailActivity.findViewById(R.id.webkit)).getLastLoadedUrl());

		// For Chinese the news_url extra is the page, while Japanese gets its own fixed page; null
		// package and link extras do not stop the load.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("http://toutiao.eastday.com/?qid=launcher", loaded(start(null, null).get()));
		Locale.setDefault(Locale.JAPAN);
		assertEquals("http://news.yahoo.co.jp/", loaded(start(null, null).get()));
	}

	@Test
	public void everyThirdStartOffersTheNewsAppFromTheDefaultStoreLinkWhenNoneIsGiven() {
		NewsDetailActivityTest.setOnline(true);
		// Starts are counted in the pref file. The first two starts show no dialog, and the third
		// shows the offer.
		start("com.lu.news", "market://details?id=com.lu.news");
		assertNull(ShadowDialog.getLatestDialog());
		start("com.lu.news", "market://details?id=com.lu.news");
		assertNull(ShadowDialog.getLatestDialog());
		// Empty package name and store link on the third start make the offer fall back to
		// AppConstant's default store link.
		MainActivity activity = start("", "").get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets anything the click posted run before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(AppConstant.DefaultValue.NEWS_APK_DOWNLOAD_URL, store.getDataString());
		assertEquals(4, activity.getSharedPreferences("pref", 0).getInt("newsStartedCount", 0));
	}

	@Test
	public void offlineErrorOffersSettingsRetryReloadsAndReconnectReloadsOnce() {
		Locale.setDefault(Locale.US);
		NewsDetailActivityTest.setOnline(false);
		ActivityController<MainActivity> controller = start(null, null);
		MainActivity activity = controller.get();
		WebView web = activity.findViewById(R.id.webkit);
		// The error is reported while the shadow network is off: the panel replaces the web view
		// and the button offers network settings.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://www.usnews.com/");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		Button button = activity.findViewById(R.id.noNetButton);
		assertEquals(activity.getString(R.string.network_setting), button.getText().toString());
		button.performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		// Blanking the view first means the later URL check proves that a fresh reload happened.
		web.loadUrl("about:blank");
		NewsDetailActivityTest.setOnline(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The connectivity broadcast is delivered on the main looper, so the looper is idled
		// before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals("http://www.usnews.com/", loaded(activity));

		// online error: the button says "try again" and reloads the page that failed
		shadowOf(web).getWebViewClient().onReceivedError(web, -8, "timeout", "http://www.usnews.com/article/1");
		assertEquals(activity.getString(R.string.click_try_again), button.getText().toString());
		button.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://www.usnews.com/article/1", loaded(activity));
		controller.destroy();
	}
}
