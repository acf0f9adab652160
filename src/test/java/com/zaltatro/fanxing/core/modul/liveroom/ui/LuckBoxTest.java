package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.enterRoom;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.GiftSite;
import standin.LuckStarSite;
import standin.StandInServer;

/** The luck box (the "more" menu's dig game, room message 1206) in a room, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LuckBoxTest {

	private ActivityController<LiveRoomActivity> room;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		LuckStarSite.opened.clear();
	}

	@After
	public void leave() {
		ShadowChoreographer.setPaused(false);
		leaveRoom(room);
	}

	private static int shownRes(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** Logs in, enters room 1001 and opens the luck box panel (message 1206, "more" → game) once its boxes are in. */
	private LuckBoxPanel openPanel(String account, String password) throws Exception {
		logIn(account, password);
		room = enterRoom("1001");
		waitFor(() -> !LiveRoomHelper.isLuckBoxDisabled());
		room.get().handleMessage(LiveRoomFragment.obtainMessage(1206));
		LuckBoxPanel panel = room.get().luckBoxPanel;
		waitFor(() -> panel.items.size() == 3);
		return panel;
	}

	@Test
	public void theBoxesShowAndAnOpenedBoxClosesAgainAfterThreeSeconds() throws Exception {
		// the first opening shows the intro, filled from the stand-in's box list
		LuckBoxPanel panel = openPanel("user701", "pw701");
		assertTrue(panel.introDialog.isShowing());
		View gold = panel.introDialog.findViewById(R.id.explore_box_desc_gold);
		assertEquals("金宝箱", ((TextView) gold.findViewById(R.id.explore_box_desc_nickname)).getText().toString());
		assertEquals("100星币", ((TextView) gold.findViewById(R.id.explore_box_desc_cast_count)).getText().toString());
		assertEquals("Gold box", ((TextView) gold.findViewById(R.id.explore_box_desc_top)).getText().toString());

		// "got it" closes the intro and opens the panel with the three boxes
		panel.introDialog.findViewById(R.id.explore_intro_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(panel.isDialogShowing());
		assertEquals("1000", ((TextView) panel.rootView.findViewById(R.id.account_total_balance_text)).getText().toString());
		assertEquals("10星币", ((TextView) panel.rootView.findViewById(R.id.price_text_3)).getText().toString());
		ImageView goldBox = (ImageView) panel.rootView.findViewById(R.id.box_image_1);
		assertEquals(R.drawable.fx_game_box_gold_close, shownRes(goldBox));

		goldBox.performClick();
		waitFor(() -> shownRes(goldBox) == R.drawable.fx_game_box_gold_open);
		assertEquals("恭喜获得 Crown x1，花费100星币", ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		assertEquals(900.0, GiftSite.coins.get(701L), 0.0);
		// the box stays open for 3000 ms from the answer, then closes (frames of the top bar's hide
		// animation come as the clock moves, rather than moving it on)
		ShadowChoreographer.setPaused(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
		assertEquals(R.drawable.fx_game_box_gold_open, shownRes(goldBox));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(R.drawable.fx_game_box_gold_close, shownRes(goldBox));
	}

	@Test
	public void aShortBalanceShowsTheRechargePromptAndAGuestIsAskedToLogIn() throws Exception {
		LuckBoxPanel panel = openPanel("user702", "pw702");
		LiveRoomActivity activity = room.get();
		panel.introDialog.findViewById(R.id.explore_intro_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// 5 coins can't pay the 50-coin silver box: the prompt shows and nothing is asked of the server
		panel.rootView.findViewById(R.id.box_image_2).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("星币余额不足，请先充值", shadowOf(prompt).getMessage().toString());
		assertEquals(5.0, GiftSite.coins.get(702L), 0.0);
		assertEquals(R.drawable.fx_game_box_silver_close, shownRes((ImageView) panel.rootView.findViewById(R.id.box_image_2)));

		// signed out, a box asks for the login page
		UserHelper.logout(activity);
		panel.rootView.findViewById(R.id.logo_image_1).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
