/*
 * Checks three rules under Robolectric: events raised offline are dropped and the report policy
 * follows the network, the appkey is a hash of its inputs, and the session interval decides when a
 * restarted process sends new client data. Each test first starts a fresh process, opens the main
 * UI, initialises the statistics and waits for the one client-data report. drain() posts a marker
 * event and waits for it to arrive, so that counts taken afterwards include everything queued
 * before the marker.
 */
package com.zaltatro.fx.ums;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.common.base.helper.UmsInitializer;
import com.zaltatro.fx.ums.helper.ReportPolicy;
import com.zaltatro.fx.ums.proto.SignatureBuilder;
import com.zaltatro.fx.ums.util.HashUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;
import standin.StatsSite;

/** The rules the statistics rest on: report policy, appkey signature, session interval. */
@RunWith(RobolectricTestRunner.class)
public class UmsRulesTest {

	/**
	 * The Robolectric application, set again before each test and used as the context for every
	 * call.
	 */
	private Application app;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		freshProcess();
		StatsSite.received.clear();
		app = RuntimeEnvironment.getApplication();
		FanxingManager.goMainUi(Robolectric.buildActivity(Activity.class).setup().get());
		UmsInitializer.init(app);
		// the start's client data is sent on another thread: a test that ends before it lands would
		// leave it to be counted by the next
		waitFor(() -> StatsSite.at("/postClientData.php").size() == 1);
	}

	/** Posts an event after whatever is queued and waits for it, so everything queued before has run. */
	private void drain(String marker) throws Exception {
		UmsFacade.reportEventSimple(app, marker);
		waitFor(() -> StatsSite.at("/postEvent.php").stream().anyMatch(r -> marker.equals(r.get("eventidentifier"))));
	}

	@Test
	public void eventsRaisedOfflineAreDroppedAndThePolicyFollowsTheNetwork() throws Exception {
		// The current network info is kept so it can be restored once the offline event has been
		// raised.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		UmsFacade.reportEvent(app, "offline_event", "3");
		// The policy drops to 0 on another thread, so it is polled rather than read at once.
		waitFor(() -> ReportPolicy.getReportPolicy(app) == 0);
		shadowOf(cm).setActiveNetworkInfo(online);
		drain("online_event");
		assertEquals(1, ReportPolicy.getReportPolicy(app));
		// Only the marker arrives. offline_event is not posted even after the network returns,
		// which gives a count of 1.
		assertEquals(1, StatsSite.at("/postEvent.php").size());
		// the facade's setting is fixed at 1 whatever it is asked for
		UmsFacade.setReportPolicy(app, 0);
		assertEquals(1, ReportPolicy.getReportPolicy(app));
	}

	@Test
	public void appKeySignsTheProductTimeAndDevice() {
		// The product, time and both device strings are joined in order with no separator, so the
		// key is the hash of "72024-01-02 03:04:05devdev".
		String key = SignatureBuilder.buildAppKey(app, "7", "2024-01-02 03:04:05", "dev", "dev", "");
		assertEquals(HashUtils.hash("72024-01-02 03:04:05devdev"), key);
		// A change of one second in the time, or of one letter in a device string, gives a
		// different key.
		assertNotEquals(key, SignatureBuilder.buildAppKey(app, "7", "2024-01-02 03:04:06", "dev", "dev", ""));
		assertNotEquals(key, SignatureBuilder.buildAppKey(app, "7", "2024-01-02 03:04:05", "dew", "dev", ""));
	}

	@Test
	public void aNewProcessStartsANewSessionOnlyAfterTheInterval() throws Exception {
		// The requested 5000 ms is ignored; the interval stays at 1800000 ms, which is 30 minutes.
		UmsFacade.setSessionInterval(5000);
		assertEquals(1800000L, UmsConfig.sessionInterval);

		freshProcess();
		UmsInitializer.init(app);
		drain("within_session");
		// A restart within the interval sends no new client data. drain() has let anything the
		// restart queued go out before this count is taken.
		assertEquals(1, StatsSite.at("/postClientData.php").size());

		String settings = "ums_agent_online_setting_" + app.getPackageName();
		long started = app.getSharedPreferences(settings, 0).getLong("session_start", 0);
		// Moves the stored session start back by one full interval, so the next process sees the
		// session as expired. commit() writes at once, before the restart.
		app.getSharedPreferences(settings, 0).edit().putLong("session_start", started - 1800000L).commit();
		freshProcess();
		UmsInitializer.init(app);
		waitFor(() -> StatsSite.at("/postClientData.php").size() == 2);
	}
}
