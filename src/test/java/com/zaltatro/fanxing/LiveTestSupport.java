package com.zaltatro.fanxing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.helper.UmsInitializer;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.RegisterActivity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.socket.MessageBuilder;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainLiveHallFragment;
import com.zaltatro.fx.ums.UmsDispatcher;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the live section's tests share: each test starts as a fresh process would, waits for the network,
 * logs in and opens the section and its rooms as the app does.
 */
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
		// no room entered yet, no one logged in
		LiveRoomHelper.setRoomInfo(null, null);
		UserSession.clearSession();
		UserSession.clearUser();
		// the stand-in's coins and storehouses are back at the README's (a send spends them)
		standin.GiftSite.reset();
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

	/** Logs in as a user does: the live section's login page, an account and password (README lists the stand-ins'). */
	public static void logIn(String account, String password) throws Exception {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		shadowOf(launcher).getNextStartedActivity();
		AppNavigator.openLoginPage(launcher);
		logIn(shadowOf(launcher).getNextStartedActivity(), account, password);
	}

	/** On the login page that the app opened with this intent: types the account and password and taps login. */
	public static void logIn(Intent page, String account, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, page).setup().get();
		((EditText) login.findViewById(R.id.username_edit)).setText(account);
		((EditText) login.findViewById(R.id.password_edit)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> login.isFinishing() && UserSession.isSessionValid());
	}

	/** Registers a new account through the live section's login page, which leaves it logged in; returns its name. */
	public static String register() throws Exception {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		shadowOf(launcher).getNextStartedActivity();
		AppNavigator.openLoginPage(launcher);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		login.findViewById(R.id.love_btn_register).performClick();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		String name = "new" + System.nanoTime() % 1000000;
		((EditText) register.findViewById(R.id.kg_reg_user_name)).setText(name);
		((EditText) register.findViewById(R.id.kg_reg_user_pwd)).setText("secret1");
		((EditText) register.findViewById(R.id.kg_reg_confirm_pass)).setText("secret1");
		register.findViewById(R.id.kg_reg_user_complete).performClick();
		waitFor(() -> UserSession.isSessionValid());
		return name;
	}

	/** Starts the live section from a launcher (FanxingManager.goMainUi) and opens its hall screen. */
	public static ActivityController<FanxingActivity> openHall() {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		return Robolectric.buildActivity(FanxingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
	}

	/** My information, as the hall screen's menu item opens it. */
	public static MyInformationActivity openMyInformation(FanxingActivity main) {
		shadowOf(main).clickMenuItem(shadowOf(main).getOptionsMenu().getItem(0).getItemId());
		return Robolectric.buildActivity(MyInformationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Opens the hall, taps its first room (1001, Ann's) and opens the room that the tap starts. */
	public static ActivityController<LiveRoomActivity> enterFromHall() throws Exception {
		ActivityController<FanxingActivity> hallScreen = openHall();
		MainLiveHallFragment hall = (MainLiveHallFragment) hallScreen.get().getSupportFragmentManager().getFragments().get(0);
		RecyclerView list = (RecyclerView) hall.getView().findViewById(R.id.fx_common_pulltorefresh_layout);
		waitFor(() -> firstRoom(list) != null);
		firstRoom(list).performClick();
		Intent enter = shadowOf(hallScreen.get()).getNextStartedActivity();
		// the hall goes to the background behind the room (its banner stops turning)
		hallScreen.pause().stop();
		return Robolectric.buildActivity(LiveRoomActivity.class, enter).setup();
	}

	private static View firstRoom(RecyclerView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof CategorySubView) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Starts the live section and opens the room the way the hall's room tap does: AppNavigator.enterRoom. */
	public static ActivityController<LiveRoomActivity> enterRoom(String roomId) {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		shadowOf(launcher).getNextStartedActivity();
		AppNavigator.enterRoom(launcher, roomId);
		return Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
	}

	/** Another member enters the room that the app is in, at the socket address its room info lists. */
	public static Socket joinRoom(long userId, String nickname) throws Exception {
		LiveRoomInfo.SocketLidy address = LiveRoomHelper.getRoomInfo().socketLidy.get(0);
		Socket member = new Socket(address.ip, address.connet);
		member.setSoTimeout(20000);
		EnterRoomEntity enter = new EnterRoomEntity();
		enter.roomId = LiveRoomHelper.getRoomId();
		enter.userId = String.valueOf(userId);
		enter.nickname = nickname;
		new PrintWriter(member.getOutputStream(), true).println(new MessageBuilder().buildEnterRoomMessage(enter));
		return member;
	}

	/** Leaves the room the test entered, if it got that far, and logs out. */
	public static void leaveRoom(ActivityController<LiveRoomActivity> room) {
		if (room != null) {
			room.pause().stop().destroy();
		}
		UserSession.clearSession();
		UserSession.clearUser();
	}
}
