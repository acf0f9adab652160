/*
 * Drives a live room under Robolectric that is entered from the hall as a guest, then logs in
 * through the room's own login prompt. logInFromPrompt ties each test together: it taps the
 * prompt's positive button, reads the LoginActivity intent the room started, pauses and stops the
 * room, logs in on that page, then restarts and resumes the room. That round trip is how the room
 * comes to enter again as the member. Both tests first wait until the socket is connected and room
 * info is loaded.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.joinRoom;
import static com.zaltatro.fanxing.LiveTestSupport.enterFromHall;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.core.socket.SocketClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.InfoSite;
import standin.StandInServer;

/**
 * A guest in a room opened from the hall logs in through the room's login prompt and comes back to the
 * room as that member.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLoginTest {

	private ActivityController<LiveRoomActivity> room;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		InfoSite.reset();
		// The pending follow ids are static, so they are cleared here to keep a follow queued in
		// one test from carrying into the next.
		FollowRemindDelegate.pendingFollowIds.clear();
	}

	@After
	public void leave() {
		leaveRoom(room);
	}

	/** Taps the prompt's "去登录", logs in on the page that the room opens and comes back to the room. */
	private void logInFromPrompt(String account, String password) throws Exception {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(room.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());
		// Stopping the room while LoginActivity is in front, then restarting and resuming it
		// afterwards, matches a real trip to another page and back.
		room.pause().stop();
		logIn(page, account, password);
		room.restart().resume();
	}

	@Test
	public void aGuestLogsInFromTheChatPromptAndItsNextLineReachesAnotherMemberUnderItsName() throws Exception {
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected() && LiveRoomHelper.getRoomInfo() != null);
		// The try block closes Bo's socket even when an assertion fails.
		try (Socket bo = joinRoom(502, "Bo")) {
			BufferedReader boIn = new BufferedReader(new InputStreamReader(bo.getInputStream(), "UTF-8"));

			activity.findViewById(R.id.room_want_chat_view).performClick();
			logInFromPrompt("user701", "pw701");
			// the room enters again, as 701 (its guest info is gone), and speaks
			waitFor(() -> SocketClient.isConnected() && LiveRoomHelper.getGuestInfo() == null);
			activity.findViewById(R.id.room_want_chat_view).performClick();
			((EditText) activity.findViewById(R.id.liveroom_chat_edittext)).setText("hi Bo");
			activity.findViewById(R.id.liveroom_chat_sendbtn).performClick();
			JSONObject line;
			// Lines of other commands are skipped until cmd 501, the chat line; readLine blocks
			// until the next line arrives.
			do {
				line = new JSONObject(boIn.readLine());
			} while (line.getInt("cmd") != 501);
			assertEquals("hi Bo", line.getJSONObject("content").getString("chatmsg"));
			// The sender is 701's name "Me", which proves the line went out under the logged-in
			// member.
			assertEquals("Me", line.getJSONObject("content").getString("sendername"));
		}
	}

	@Test
	public void aGuestsFollowOnTheRemindOpensTheLoginPageAndFollowsTheStarOnceLoggedIn() throws Exception {
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected() && LiveRoomHelper.getRoomInfo() != null);
		// The clock moves on by the configured notice follow time, so the follow remind dialog is
		// shown before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppNavigator.getDelegate().getUrlConfig().getNoticeFollowTime()));
		Dialog remind = activity.followRemind.remindDialog;
		remind.findViewById(R.id.fx_id_liveroom_followremind_follow).performClick();
		assertFalse(remind.isShowing());

		// 702 follows no one at the start; after the login the room's star (Ann) is followed
		logInFromPrompt("user702", "pw702");
		// A followState of 1 marks the star as followed once the queued follow is sent after
		// login.
		waitFor(() -> activity.topBar.followState == 1);
		assertEquals(activity.getString(R.string.fx_liveroom_follow_notice_success), ShadowToast.getTextOfLatestToast());
		// Neither the prompt nor the remind may still be showing after the login.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}
}
