/*
 * Tests the fly-screen and broadcast send page that AppNavigator opens from a room, against the
 * servers started by StandInServer. Each test enters room 1001 as user701 and waits for the
 * socket. open() then builds LiveRoomFlyScreenActivity from the intent the room last started, and
 * the test types into the page and taps send. The results are checked in three places: the room's
 * fly-screen or broadcast view, the balance held by UserSession compared with GiftSite's record,
 * and the toasts or dialogs. The last test covers the trimmed-length limit, inserting emoticons,
 * and swipe-to-close.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.enterRoom;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;
import com.zaltatro.fanxing.core.socket.SocketClient;
import com.zaltatro.fanxing.core.widget.EmoticonPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GiftSite;
import standin.StandInServer;

/** The fly-screen and broadcast send screen as the room's "more" menu opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LiveRoomFlyScreenTest {

	private ActivityController<LiveRoomActivity> room;

	/**
	 * Setup stops after login. Each test enters the room itself.
	 */
	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		logIn("user701", "pw701");
	}

	@After
	public void leave() {
		leaveRoom(room);
	}

	private static LiveRoomFlyScreenActivity open(Activity from) {
		// This is the intent AppNavigator fired from the room. If none was started, the intent is
		// null and the build fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// setup() creates, starts and resumes the page so that its views and listeners are live.
		return Robolectric.buildActivity(LiveRoomFlyScreenActivity.class, intent).setup().get();
	}

	@Test
	public void aFlyScreenSentFromTheRoomReachesItAndTakesItsCoins() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		// Collects the first text the fly-screen view shows.
		final StringBuilder flown = new StringBuilder();
		((ViewStub) activity.findViewById(R.id.liveroom_fly_screen_stub)).setOnInflateListener((stub, inflated) ->
				((TextView) inflated.findViewById(R.id.single_fly_screen_text)).addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
					public void onTextChanged(CharSequence s, int start, int before, int count) { }
					public void afterTextChanged(Editable s) {
						// Only the first text is kept, so any later change to the view cannot
						// overwrite what arrived.
						if (flown.length() == 0) {
							flown.append(s);
						}
					}
				}));

		AppNavigator.openFlyScreenMessage(activity);
		LiveRoomFlyScreenActivity fly = open(activity);
		assertEquals("发飞屏", fly.getTitle().toString());
		((EditText) fly.findViewById(R.id.edittext)).setText("  over the stage  ");
		fly.findViewById(R.id.send_btn).performClick();
		waitFor(() -> flown.length() > 0);
		assertEquals("Me：over the stage", flown.toString());
		// The page finishes itself after a successful send.
		waitFor(fly::isFinishing);
		assertEquals("飞屏发送成功", ShadowToast.getTextOfLatestToast());
		// the 1000 coins are spent, in the app and on the server
		waitFor(() -> UserSession.getUserInfo().getCoin() == 0);
		assertEquals(0.0, GiftSite.coins.get(701L), 0);

		// so a broadcast (500) asks to recharge and nothing goes out
		AppNavigator.openFlyScreenBroadcast(activity);
		LiveRoomFlyScreenActivity broadcast = open(activity);
		((EditText) broadcast.findViewById(R.id.edittext)).setText("to all rooms");
		broadcast.findViewById(R.id.send_btn).performClick();
		waitFor(() -> {
			// The dialog's message view is read through the platform's message id.
			View message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
			return message instanceof TextView && "星币余额不足，请先充值".equals(((TextView) message).getText().toString());
		});
		// The broadcast view is only found once a broadcast has arrived, so null means nothing
		// went out.
		assertNull(activity.findViewById(R.id.broadcast_text));
	}

	@Test
	public void aBroadcastTakes500CoinsAndOneTheServerCantCoverIsRefused() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		AppNavigator.openFlyScreenBroadcast(activity);
		LiveRoomFlyScreenActivity broadcast = open(activity);
		assertEquals("发广播", broadcast.getTitle().toString());
		((EditText) broadcast.findViewById(R.id.edittext)).setText("to all rooms");
		broadcast.findViewById(R.id.send_btn).performClick();
		waitFor(() -> activity.findViewById(R.id.broadcast_text) != null);
		TextView shown = (TextView) activity.findViewById(R.id.broadcast_text);
		// The room shows the broadcast as the sender's name and id, the text, and the source
		// room's performer.
		assertEquals("Me(701) : to all rooms(来自Ann直播间)", shown.getText().toString());
		// 1000 − 500 leaves 500, both in UserSession and on the server.
		waitFor(() -> broadcast.isFinishing() && UserSession.getUserInfo().getCoin() == 500);
		assertEquals(500.0, GiftSite.coins.get(701L), 0);

		// the app still counts 500, but they were spent elsewhere since: the server's refusal shows, nothing goes out
		GiftSite.coins.put(701L, 0.0);
		AppNavigator.openFlyScreenBroadcast(activity);
		LiveRoomFlyScreenActivity again = open(activity);
		((EditText) again.findViewById(R.id.edittext)).setText("once more");
		again.findViewById(R.id.send_btn).performClick();
		// The toast carries the server's refusal text.
		waitFor(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
		// The earlier broadcast is still what the room shows.
		assertEquals("Me(701) : to all rooms(来自Ann直播间)", shown.getText().toString());
		// A refused send leaves the page open.
		assertFalse(again.isFinishing());
	}

	@Test
	public void theLengthRuleCountsTrimmedTextAndASwipeClosesUnlessItStartsOnTheEmoticons() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		AppNavigator.openFlyScreenMessage(activity);
		LiveRoomFlyScreenActivity fly = open(activity);
		EditText edit = (EditText) fly.findViewById(R.id.edittext);
		TextView count = (TextView) fly.findViewById(R.id.count_text);
		// The fly-screen mode allows 40 characters.
		assertEquals("还可以输入40个字", count.getText().toString());
		// the count and the limit read the trimmed text: 36 letters with spaces around leave 4
		edit.setText("  " + "abcdef".repeat(6) + "  ");
		assertEquals("还可以输入4个字", count.getText().toString());
		fly.findViewById(R.id.emotcion_icon).performClick();
		EmoticonPanel panel = (EmoticonPanel) fly.findViewById(R.id.emoticon_layout);
		panel.onEmoticonClick(new EmoticonEntity("fx_em2", "[em2]"));
		// The emoticon code "[em2]" is 5 characters and 36 + 5 = 41 exceeds 40, so the text is
		// left unchanged.
		assertEquals("  " + "abcdef".repeat(6) + "  ", edit.getText().toString());
		// 35 characters plus the 5 of "[em2]" make exactly 40, so the next insert fits. The caret
		// is moved to the end so the code lands there.
		edit.setText("abcde".repeat(7));
		edit.setSelection(edit.getText().length());
		panel.onEmoticonClick(new EmoticonEntity("fx_em2", "[em2]"));
		assertTrue(edit.getText().toString().endsWith("[em2]"));

		// the typed length can't pass the mode's limit; spaces alone send nothing
		edit.setText("x".repeat(45));
		// Input is cut at the mode's limit: 45 typed characters become 40.
		assertEquals(40, edit.getText().length());
		edit.setText("   ");
		// Text made only of spaces trims to empty, so the send is refused with a toast and the
		// page stays open.
		fly.findViewById(R.id.send_btn).performClick();
		assertEquals("飞屏内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(fly.isFinishing());

		// a right swipe over half the screen closes the page, but not one that starts on the emoticon panel
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		int[] at = new int[2];
		panel.getLocationOnScreen(at);
		// The swipe starts 10 pixels inside the emoticon panel, so it must not close the page.
		swipe(fly, at[1] + 10);
		assertFalse(fly.isFinishing());
		// one that goes less than half slides the page with the finger over a transparent window, and on release
		// the page comes back, stays open and the window is opaque again
		edit.getLocationOnScreen(at);
		int left = at[0];
		android.graphics.drawable.Drawable opaque = fly.getWindow().getDecorView().getBackground();
		long now = android.os.SystemClock.uptimeMillis();
		// A 100-pixel drag, from x 20 to 120, is well under half of a 400dp-wide screen.
		fly.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, at[1] + 10, 0));
		fly.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, at[1] + 10, 0));
		edit.getLocationOnScreen(at);
		// During the drag the content follows the finger by exactly the distance moved.
		assertEquals(left + 100, at[0]);
		// While dragging, the window background is a fully transparent ColorDrawable.
		assertEquals(0, ((android.graphics.drawable.ColorDrawable) fly.getWindow().getDecorView().getBackground()).getAlpha());
		fly.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 120, at[1] + 10, 0));
		edit.getLocationOnScreen(at);
		// On release after a short drag the content returns to its start and the original
		// background object is restored.
		assertEquals(left, at[0]);
		assertEquals(opaque, fly.getWindow().getDecorView().getBackground());
		assertFalse(fly.isFinishing());
		// The same start point, now with a swipe across the whole width, closes the page.
		swipe(fly, at[1] + 10);
		assertTrue(fly.isFinishing());
	}

	private static void swipe(Activity activity, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		// A down event at x 20 and an up event 5 pixels short of the right edge, with no move
		// events in between. The second event is 100 ms after the first.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, activity.getWindow().getDecorView().getWidth() - 5, y, 0));
	}
}
