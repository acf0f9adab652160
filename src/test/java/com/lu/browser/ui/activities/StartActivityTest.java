/*
 * Starts the browser's StartActivity as its shortcut does and checks the grid of common sites in
 * each locale, opening a site in the WebView and going back, and the offline panel with its retry.
 * The site list is held in the static CommonSiteConstant.commonSiteList and in the file
 * BROWSER_XML_NAME. forgetList clears both so the next start fetches afresh, while clearing only
 * the static field lets the file serve an offline start. Network state is set through the shadow
 * ConnectivityManager's active network, and awaitSites polls until the grid's adapter has items.
 */
package com.lu.browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.browser.AppConstant.CommonSiteConstant;
import com.lu.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Locale;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	/**
	 * Saved and restored because the tests switch between English, Japanese and Chinese.
	 */
	private Locale locale;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		locale = Locale.getDefault();
		// Cleared in setUp so that no list carries over from an earlier test.
		forgetList();
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	private static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Online means a connected Wi-Fi active network; offline means no active network at all.
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private static void forgetList() {
		CommonSiteConstant.commonSiteList = null;
		RuntimeEnvironment.getApplication().deleteFile(CommonSiteConstant.BROWSER_XML_NAME);
	}

	/** Starts the screen as the browser shortcut does. */
	private static StartActivity start() {
		// The custom action plus an explicit class matches the intent the browser shortcut
		// carries.
		Intent intent = new Intent("intent.action.BrowserActivity");
		intent.setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
		return Robolectric.buildActivity(StartActivity.class, intent).setup().get();
	}

	private static GridView awaitSites(StartActivity activity) throws InterruptedException {
		GridView grid = activity.findViewById(R.id.gridView);
		// Up to 200 tries of 50 ms, about ten seconds; each try idles the main looper so results
		// posted there reach the adapter. Returns the grid even if it is still empty.
		for (int i = 0; i < 200 && grid.getAdapter().getCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return grid;
	}

	private static String name(GridView grid, int position) {
		// Builds a fresh item view from the adapter instead of reading on-screen children, which
		// may not be laid out.
		View item = grid.getAdapter().getView(position, null, grid);
		return ((TextView) item.findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void showsTheLanguagesHomeListWithIconsAndOpensASite() throws Exception {
		setOnline(true);
		Locale.setDefault(Locale.ENGLISH);
		StartActivity activity = start();
		GridView grid = awaitSites(activity);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("News", name(grid, 0));
		// The icon counter equals the site count of 3.
		assertEquals(3, CommonSiteConstant.commonSiteIconDownNum);
		View item = grid.getAdapter().getView(1, null, grid);
		assertTrue(((ImageView) item.findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());

		// Clicking position 1 shows the WebView and loads that site's address.
		grid.performItemClick(item, 1, 1);
		WebView web = activity.findViewById(R.id.webkit);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("http://m.ebay.com/", shadowOf(web).getLastLoadedUrl());
		// Back while a page is showing returns to the grid instead of leaving the screen.
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		// The list is forgotten before each locale change so that the new language's list is
		// fetched. The Japanese list has 2 sites and switches ICON_PATH to ICON_PATH_JA.
		forgetList();
		Locale.setDefault(Locale.JAPAN);
		grid = awaitSites(start());
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("ニュース", name(grid, 0));
		assertEquals(CommonSiteConstant.ICON_PATH_JA, CommonSiteConstant.ICON_PATH);

		forgetList();
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("新闻", name(awaitSites(start()), 0));
	}

	@Test
	public void offlineShowsTheKeptListOrTheOfflinePanelThenLoadsOnRetry() throws Exception {
		Locale.setDefault(Locale.ENGLISH);
		forgetList();
		setOnline(false);
		StartActivity activity = start();
		// Offline with no kept list shows the panel, and its button opens wireless settings while
		// still offline.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		activity.findViewById(R.id.noNetButton).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		setOnline(true);
		// Once online, the same button hides the panel and loads the list.
		activity.findViewById(R.id.noNetButton).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals("News", name(awaitSites(activity), 0));

		// the list fetched above is kept and shows on the next offline start
		CommonSiteConstant.commonSiteList = null;
		// Only the static field was cleared and the file is left, so the offline start reads the 3
		// sites from it without waiting and hides the panel.
		setOnline(false);
		activity = start();
		GridView grid = activity.findViewById(R.id.gridView);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
	}
}
