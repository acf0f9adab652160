/*
 * Drives the live section end to end under Robolectric and checks each report it posts to
 * StatsSite: the start's client data, the hall's and the room's monitor reports, the hall's page
 * time, a tab-click event and a crash log. StandInServer is started once for the class, and each
 * test begins in a fresh process with the received reports cleared. Reports are sent on other
 * threads, so every read first polls with waitFor. The single test follows a user's order: launch,
 * hall shown, room tapped, hall paused, room built and destroyed, then an uncaught exception on a
 * plain thread.
 */
package com.zaltatro.fx.ums;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainLiveHallFragment;
import com.zaltatro.fx.ums.util.HashUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.StatsSite;

/** Statistics, monitor and crash reports as the live section sends them to the stand-in collectors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StatisticsTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		freshProcess();
		// Without this, reports from an earlier test would count toward the sizes that only()
		// asserts.
		StatsSite.received.clear();
	}

	/**
	 * Waits for the first report at the path, then requires exactly one, so a report sent twice
	 * fails the test.
	 */
	private static Map<String, String> only(String path) throws Exception {
		waitFor(() -> !StatsSite.at(path).isEmpty());
		List<Map<String, String>> reports = StatsSite.at(path);
		assertEquals(1, reports.size());
		return reports.get(0);
	}

	/**
	 * Other monitor types posted to the same path are skipped, and if a type is reported more than
	 * once, the first report wins.
	 */
	private static Map<String, String> monitored(String type) throws Exception {
		waitFor(() -> StatsSite.at("/public.html").stream().anyMatch(r -> type.equals(r.get("Type"))));
		return StatsSite.at("/public.html").stream().filter(r -> type.equals(r.get("Type"))).findFirst().get();
	}

	/**
	 * Looks only at the RecyclerView's current children, so it gives null until a room cell has
	 * been laid out.
	 */
	private static CategorySubView room(RecyclerView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof CategorySubView) {
				return (CategorySubView) list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void openingTheSectionAndARoomSendsStartPageEventMonitorAndCrashReports() throws Exception {
		// Both the deviceid and identifier fields are expected to carry this ANDROID_ID value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		// Robolectric does not start the activity that goMainUi asks for, so the intent is taken
		// from the launcher's shadow and the activity is built from it.
		ActivityController<FanxingActivity> main = Robolectric.buildActivity(FanxingActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup();
		final MainLiveHallFragment hall = (MainLiveHallFragment) main.get().getSupportFragmentManager().getFragments().get(0);
		Map<String, String> start = only("/postClientData.php");
		assertEquals("a1b2c3", start.get("deviceid"));
		assertEquals("a1b2c3", start.get("identifier"));
		// the hall's index answer is monitored once it is shown
		Map<String, String> hallMonitor = monitored("60010");
		final RecyclerView list = (RecyclerView) hall.getView().findViewById(R.id.fx_common_pulltorefresh_layout);
		// Waiting until a room cell is attached makes sure the hall's list has been laid out
		// before the tap below.
		waitFor(() -> room(list) != null && room(list).isAttachedToWindow());
		assertEquals("1", hallMonitor.get("state"));
		// kgsign is the hash of md5, the type, OS, net, ver and the state, joined with no
		// separator. For example, with md5 "m", OS "a", net "w" and ver "9", it is the hash of
		// "m60010aw91".
		assertEquals(HashUtils.hash(hallMonitor.get("md5") + "60010" + hallMonitor.get("OS") + hallMonitor.get("net")
				+ hallMonitor.get("ver") + "1"), hallMonitor.get("kgsign"));

		// a room tap leaves the hall: its page time goes out
		room(list).performClick();
		Intent enter = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("1001", enter.getStringExtra("roomId"));
		// The page time is sent only when the hall pauses, so only() here would wait in vain
		// without this call.
		main.pause();
		Map<String, String> page = only("/postActivityLog.php");
		assertEquals("fx2_main_page", page.get("path"));
		// The exact duration depends on the elapsed clock time, so only its sign is checked.
		assertTrue(Long.parseLong(page.get("duration")) >= 0);

		// the room reports its entry when its star info comes; a chat tab click (its tabs are not
		// built yet) is reported as TabClickListener does
		ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, enter).setup();
		assertEquals("1", monitored("60005").get("state"));
		UmsFacade.reportEventSimple(room.get(), "fx2_liveroom_public_chart_tab_click");
		Map<String, String> event = only("/postEvent.php");
		assertEquals("fx2_liveroom_public_chart_tab_click", event.get("eventidentifier"));
		assertEquals("1", event.get("statistics"));
		room.pause().stop().destroy();

		// An exception that escapes a plain thread goes to the default uncaught-exception handler,
		// which is where the crash report must come from. join() makes sure the thread has died
		// before the log is polled.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("room crashed");
		});
		crashing.start();
		crashing.join();
		// The stack trace starts with the exception's class name and message, so a contains check
		// works whatever package prefix is printed.
		assertTrue(only("/postErrorLog.php").get("stacktrace").contains("IllegalStateException: room crashed"));
	}
}
