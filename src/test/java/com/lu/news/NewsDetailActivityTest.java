/*
 * Checks the news detail screen. Started offline with a URL extra, it still loads that URL and
 * adds one ad view. It shows the error panel when a load fails, and after a connectivity broadcast
 * with the network back it reloads the page last navigated to rather than the first one. setOnline
 * here is shared with the other news tests.
 */
package com.lu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	/**
	 * Sets the shadow ConnectivityManager's active network to a connected Wi-Fi network, or to
	 * null so the app sees no network at all.
	 */
	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void startedOfflineShowsTheErrorPanelAndReloadsTheLatestPageWhenOnline() {
		setOnline(false);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
				.putExtra("URL", "http://news.yahoo.co.jp/article/1").putExtra("adGoogleUnitId", "google-unit");
		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		WebView web = activity.findViewById(R.id.webkit);
		// The URL extra is loaded even with no network.
		assertEquals("http://news.yahoo.co.jp/article/1", shadowOf(web).getLastLoadedUrl());
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());

		// Following a link first makes article/2 the latest page, which the reconnect must reload
		// instead of article/1.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.yahoo.co.jp/article/2");
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://news.yahoo.co.jp/article/2");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		Button button = activity.findViewById(R.id.noNetButton);
		assertEquals(activity.getString(R.string.network_setting), button.getText().toString());

		setOnline(true);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://news.yahoo.co.jp/article/2", shadowOf(web).getLastLoadedUrl());

		// The back button finishes the screen.
		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
	}
}
