/*
 * Tests the ShowWeb activity, which is started with two ad-unit extras. It loads a start page into
 * R.id.webkit, places one view in adLayout and swaps in the netInfoLayout panel when a page fails
 * to load. A fake load error is delivered through the WebViewClient that the activity installed.
 * Recovery is then driven either by a connectivity broadcast or by tapping noNetButton. The
 * button's label and action depend on whether a network is active at the moment.
 */
package com.lu.taobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ShowWebTest {

	/**
	 * Uses the same shadow setup as GetRingtoneListUtilsTest.setOnline: either a connected Wi-Fi
	 * network or no active network.
	 */
	private static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * setup() runs the activity through create, start and resume, so views, the WebView client and
	 * any receivers are in place before the test acts.
	 */
	private static ActivityController<ShowWeb> start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWeb.class)
				.putExtra("adBaiduUnitId", "baidu-unit").putExtra("adGoogleUnitId", "google-unit");
		return Robolectric.buildActivity(ShowWeb.class, intent).setup();
	}

	@Test
	public void loadsTheStartPageWithTheBanner() {
		setOnline(true);
		ShowWeb activity = start().get();
		WebView web = activity.findViewById(R.id.webkit);
		// Online at start, the start page is loaded, the error panel stays hidden and adLayout
		// holds exactly one child.
		assertEquals("http://m.ebay.com", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());
	}

	@Test
	public void offlineShowsTheErrorPanelAndReloadsWhenTheNetworkReturns() {
		setOnline(false);
		ActivityController<ShowWeb> controller = start();
		ShowWeb activity = controller.get();
		WebView web = activity.findViewById(R.id.webkit);
		// The error swaps the views: the panel is shown and the WebView is hidden. Because no
		// network is active, the button is labelled with network_setting.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://m.ebay.com");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		Button button = activity.findViewById(R.id.noNetButton);
		assertEquals(activity.getString(R.string.network_setting), button.getText().toString());

		// Loading about:blank first means the later getLastLoadedUrl check can only pass if the
		// start page is actually loaded again.
		web.loadUrl("about:blank");
		setOnline(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is dispatched on the main looper, so the looper is idled before the views
		// are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://m.ebay.com", shadowOf(web).getLastLoadedUrl());
		controller.destroy();
	}

	@Test
	public void retryReloadsWhenOnlineAndOpensSettingsWhenOffline() {
		setOnline(true);
		ShowWeb activity = start().get();
		WebView web = activity.findViewById(R.id.webkit);
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "timeout", "http://m.ebay.com");
		Button button = activity.findViewById(R.id.noNetButton);
		// When the error happens while a network is active, the button offers click_try_again
		// instead.
		assertEquals(activity.getString(R.string.click_try_again), button.getText().toString());

		setOnline(false);
		// Clicking while offline starts the wireless settings screen and leaves the error panel
		// up.
		button.performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());

		setOnline(true);
		web.loadUrl("about:blank");
		// Clicking again once online hides the panel and reloads. Only the start of the loaded URL
		// is checked.
		button.performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://m.ebay.com"));
	}
}
