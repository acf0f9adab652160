/*
 * Tests GetRingtoneListUtils.parse against ringtone pages served by the local server that
 * StandInServer.start() runs. parse fills the caller's list in place and reports each call through
 * a listener that logs "loaded;", "finished;" or "failed;" into calls. params builds the request
 * map of request type, page index and language. The tests cover paging order, empty and malformed
 * answers, and being offline. Offline, parse makes no callback, while GetRingtoneListThread
 * reports a failure.
 */
package com.lu.ringbannermulw.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lu.ringbannermulw.entities.MyRingtone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.RingtonesSite;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GetRingtoneListUtilsTest {
	private Context context;
	private final StringBuilder calls = new StringBuilder();
	private final GetRingtoneListUtils.GetContentListener listener = new GetRingtoneListUtils.GetContentListener() {
		public void onLoaded() { calls.append("loaded;"); }
		public void onFinishLoaded() { calls.append("finished;"); }
		public void onFailedToLoad() { calls.append("failed;"); }
	};

	/**
	 * Shared with MyDownloadThreadTest. Through Robolectric's ConnectivityManager shadow it either
	 * installs a connected Wi-Fi network as the active one or sets no active network at all.
	 */
	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * Returns a mutable HashMap, so a test can add extra keys such as searchContent before calling
	 * parse.
	 */
	static Map<String, Object> params(int requestType, int pageIndex) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("requestType", requestType);
		map.put("pageIndex", pageIndex);
		map.put("language", "english");
		return map;
	}

	/**
	 * Each test starts its own server and begins online; the offline test switches the network off
	 * itself.
	 */
	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		context = RuntimeEnvironment.getApplication();
		setOnline(true);
	}

	@Test
	public void parsesAPageOfRingtonesWithTheirCategoryNames() {
		List<MyRingtone> list = new ArrayList<MyRingtone>();
		GetRingtoneListUtils.parse(context, list, params(2, 1), listener);
		assertEquals("loaded;", calls.toString());
		// Page 1 of request type 2 holds 14 ringtones. The first one shows how every field is
		// mapped, including the category name looked up from category id "1".
		assertEquals(14, list.size());
		MyRingtone first = list.get(0);
		assertEquals(2, first.getId());
		assertEquals("Rise Up", first.getName());
		assertEquals("1", first.getCategoryId());
		assertEquals("Inspiration", first.getCategory());
		assertEquals("http://www.ringtones.example/ringtones/2.wav", first.getUrl());
		assertEquals("Lumen", first.getArtist());
		assertTrue(first.isFeatured());
		// Category names are resolved for each item rather than copied from the first one.
		assertEquals("Message tones", list.get(9).getCategory());
	}

	@Test
	public void appendsANextPageOnlyWhenTheListHoldsThePagesBeforeIt() {
		List<MyRingtone> list = new ArrayList<MyRingtone>();
		// Traced: page 2 on an empty list adds nothing and fails. Page 1 then gives 25 items,
		// starting at id 28. Page 2 brings the list to 28. Asking for page 2 or page 1 again
		// leaves 28 and reports "finished".
		GetRingtoneListUtils.parse(context, list, params(1, 2), listener);
		assertEquals(0, list.size());
		GetRingtoneListUtils.parse(context, list, params(1, 1), listener);
		assertEquals(25, list.size());
		assertEquals(28, list.get(0).getId());
		GetRingtoneListUtils.parse(context, list, params(1, 2), listener);
		assertEquals(28, list.size());
		GetRingtoneListUtils.parse(context, list, params(1, 2), listener);
		GetRingtoneListUtils.parse(context, list, params(1, 1), listener);
		assertEquals(28, list.size());
		assertEquals("failed;loaded;loaded;finished;finished;", calls.toString());
	}

	@Test
	public void anEmptyOrBrokenPageLeavesTheListEmpty() throws Exception {
		List<MyRingtone> list = new ArrayList<MyRingtone>();
		Map<String, Object> search = params(5, 1);
		// A search with no matches reports failure.
		search.put("searchContent", "nothing like this");
		GetRingtoneListUtils.parse(context, list, search, listener);
		assertEquals("failed;", calls.toString());

		// Temporarily serves truncated JSON for the list path. The finally block registers the
		// normal routes again even if parse throws, so later tests still get valid pages.
		StandInServer server = StandInServer.start();
		server.route("www.ringtones.example", "/getRingToneList",
				exchange -> StandInServer.send(exchange, 200, "application/json", "[{\"id\":1,\"name\":"));
		try {
			GetRingtoneListUtils.parse(context, list, params(2, 1), listener);
		} finally {
			RingtonesSite.register(server);
		}
		assertEquals(0, list.size());
		assertEquals("failed;failed;", calls.toString());
	}

	@Test
	public void offlineTheThreadReportsFailureAndParseLeavesTheListAlone() throws Exception {
		setOnline(false);
		List<MyRingtone> list = new ArrayList<MyRingtone>();
		// Offline, parse makes no callback and leaves the list alone. The thread instead reports
		// failure, and join makes sure it has finished before calls is read.
		GetRingtoneListUtils.parse(context, list, params(2, 1), listener);
		assertEquals("", calls.toString());
		GetRingtoneListThread thread = new GetRingtoneListThread(context, list, params(2, 1), listener);
		thread.start();
		thread.join();
		assertEquals("failed;", calls.toString());
		assertEquals(0, list.size());
	}
}
