package com.zaltatro.fanxing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltatro.fanxing.core.common.base.helper.UmsInitializer;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fx.ums.UmsDispatcher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the live section's tests share: each test starts as a fresh process would, and waits for the network. */
public final class LiveTestSupport {

	private LiveTestSupport() {
	}

	/**
	 * Robolectric gives each test a new application, but static fields outlive it: the protocol
	 * layer's disk cache and connectivity manager and the statistics' start state are dropped, as a new process starts without them.
	 */
	public static void freshProcess() throws Exception {
		for (String name : new String[]{"cache", "connectivityManager"}) {
			Field field = BaseProtocol.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// the room socket keeps its connectivity manager the same way
		Field socketConnectivity = com.zaltatro.fanxing.core.socket.SocketClient.class.getDeclaredField("connectivityManager");
		socketConnectivity.setAccessible(true);
		socketConnectivity.set(null, null);
		// statistics: initialised once per process, one start report, no crash handler yet
		Field initialized = UmsInitializer.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		Field reported = UmsDispatcher.class.getDeclaredField("reported");
		reported.setAccessible(true);
		reported.set(UmsDispatcher.getInstance(), true);
		Thread.setDefaultUncaughtExceptionHandler(null);
		// the clock restarts with each test: an earlier test's last click would refuse the next one
		Field lastClick = ClickHelper.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.set(null, 0L);
	}

	/** Runs the main looper until done holds (answers come from the stand-in on other threads). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}
}
