package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.enterFromHall;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.modul.information.ui.ReportAvtivity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.UserInfoPanelItemEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.NameSpanBuilder;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoListActivity;
import com.zaltatro.fanxing.core.socket.MessageBuilder;
import com.zaltatro.fanxing.core.socket.SocketClient;
import com.zaltatro.fanxing.core.socket.entity.ChatMessageEntity;
import com.zaltatro.fanxing.core.socket.entity.ChatMsg;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import standin.CardSite;
import standin.InfoSite;
import standin.StandInServer;

/**
 * The room's top bar, the user card (follow, mute, report) and the follow remind, in a room opened
 * from the hall against the stand-ins. User 701 manages room 1001 in the stand-in and follows its star
 * (501) at the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class UserCardTest {

	private ActivityController<LiveRoomActivity> room;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		InfoSite.reset();
		CardSite.muted.clear();
		FollowRemindDelegate.pendingFollowIds.clear();
	}

	@After
	public void leave() {
		leaveRoom(room);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The card's action buttons, by action. */
	private static View action(LiveRoomActivity activity, String name) {
		ViewGroup panel = (ViewGroup) activity.userInfoCard.getContentView().findViewById(R.id.fx_userinfo_panel);
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (name.equals(((UserInfoPanelItemEntity) panel.getChildAt(i).getTag()).action)) {
				return panel.getChildAt(i);
			}
		}
		return null;
	}

	private static int actionCount(LiveRoomActivity activity) {
		return ((ViewGroup) activity.userInfoCard.getContentView().findViewById(R.id.fx_userinfo_panel)).getChildCount();
	}

	/** Opens the card for another user and then for this one, so that its follow state comes from the server. */
	private static void reopenCard(LiveRoomActivity activity, long other, long userId, String expectedAction) throws Exception {
		activity.notifyUser(other);
		activity.userInfoCard.followLoaded = false;
		activity.notifyUser(userId);
		waitFor(() -> activity.userInfoCard.followLoaded && action(activity, expectedAction) != null);
	}

	@Test
	public void theTopBarShowsTheStarAndViewersHidesOnAPlayerTapAndAGuestsFollowAsksToLogIn() throws Exception {
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected() && LiveRoomHelper.getRoomInfo() != null);
		TextView count = (TextView) activity.findViewById(R.id.total_star_text);
		// the viewer count comes from the stand-in's count for the room (its viewers and who is in it now)
		waitFor(() -> !"0".equals(count.getText().toString()));
		assertEquals("Ann", ((TextView) activity.findViewById(R.id.starname_text)).getText().toString());
		assertEquals(String.valueOf(LiveRoomHelper.getAudienceCount()), count.getText().toString());
		assertTrue(LiveRoomHelper.getAudienceCount() >= 320);

		// a tap on the player hides the bar, another shows it again
		View info = activity.findViewById(R.id.liveroom_star_info_layout);
		activity.findViewById(R.id.player_layout).performClick();
		idle(1000);
		assertEquals(View.GONE, info.getVisibility());
		activity.findViewById(R.id.player_layout).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		// left alone, it hides itself after three seconds
		idle(4000);
		assertEquals(View.GONE, info.getVisibility());

		// a star for Ann counts on the bar's star face, which it turns to
		EventBus.getDefault().post(new SocketMessage(401, "{\"cmd\":401,\"content\":{\"userid\":702,\"nickname\":\"Bob\",\"richlevel\":2}}"));
		idle(3000);
		assertEquals("1", count.getText().toString());
		// mute and pause change the sound and the player, and their buttons
		activity.findViewById(R.id.mute_image).performClick();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.fx_liveroom_mute_on, shadowOf(((ImageView) activity.findViewById(R.id.mute_image)).getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.mute_image).performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		activity.findViewById(R.id.pause_btn).performClick();
		assertFalse(activity.getPlayer().isPlaying());
		assertEquals(R.drawable.fx_liveroom_bottom_play, shadowOf(((ImageView) activity.findViewById(R.id.pause_btn)).getDrawable()).getCreatedFromResId());
		assertFalse(activity.isFinishing());

		// the "more" popup opens the star's space and album
		activity.findViewById(R.id.right).performClick();
		assertTrue(activity.topBar.morePopup.isShowing());
		activity.topBar.morePopView.findViewById(R.id.user_layout).performClick();
		Intent space = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.zaltatro.fanxing.core.modul.information.ui.GuestInformationActivity", space.getComponent().getClassName());
		assertEquals(501L, space.getLongExtra("userId", 0));
		activity.findViewById(R.id.right).performClick();
		activity.topBar.morePopView.findViewById(R.id.ta_photos).performClick();
		Intent album = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoListActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(501L, album.getLongExtra("userId", 0));

		// a guest's follow asks to log in (a click within half a second of the last is refused); no one asked
		// the server about a guest's start notice, so the bar is still on "follow"
		idle(1000);
		assertEquals(0, activity.topBar.followState);
		activity.findViewById(R.id.follow_image).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
		prompt.dismiss();

		// a guest's card has the five plain actions, and its follow asks to log in too
		activity.notifyUser(502);
		waitFor(() -> "Bo".equals(((TextView) activity.userInfoCard.getContentView().findViewById(R.id.fx_userinfo_nickname)).getText().toString())
				&& actionCount(activity) == 5);
		action(activity, "FOLOW").performClick();
		assertTrue(ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());

		// back leaves the room
		activity.findViewById(R.id.back_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingTheRoomMutedGivesTheDeviceItsSoundBack() throws Exception {
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> LiveRoomHelper.getRoomInfo() != null);
		activity.findViewById(R.id.mute_image).performClick();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		activity.findViewById(R.id.back_btn).performClick();
		room.pause().stop().destroy();
		room = null;
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aTappedChatNameOpensTheCardToFollowUnfollowMuteUnmuteAndReport() throws Exception {
		logIn("user701", "pw701");
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected() && LiveRoomHelper.getRoomInfo() != null);
		// Bo (502) enters the room and speaks
		LiveRoomInfo.SocketLidy address = LiveRoomHelper.getRoomInfo().socketLidy.get(0);
		Socket bo = new Socket(address.ip, address.connet);
		bo.setSoTimeout(20000);
		BufferedReader boIn = new BufferedReader(new InputStreamReader(bo.getInputStream(), "UTF-8"));
		PrintWriter boOut = new PrintWriter(bo.getOutputStream(), true);
		EnterRoomEntity enter = new EnterRoomEntity();
		enter.roomId = LiveRoomHelper.getRoomId();
		enter.userId = "502";
		enter.nickname = "Bo";
		MessageBuilder messages = new MessageBuilder();
		boOut.println(messages.buildEnterRoomMessage(enter));
		ChatMessageEntity line = new ChatMessageEntity();
		line.chatMsg = "hello";
		boOut.println(messages.buildPublicChatMessage(line));
		waitFor(() -> lastChat(activity) != null && "hello".equals(lastChat(activity).content.chatmsg));

		// the name in Bo's line opens his card, with the manager's actions
		tapName(activity, lastChat(activity));
		waitFor(() -> activity.userInfoCard.isDialogShowing() && action(activity, "FOLOW") != null && actionCount(activity) == 8);
		assertEquals("Bo", ((TextView) activity.userInfoCard.getContentView().findViewById(R.id.fx_userinfo_nickname)).getText().toString());

		// follow, and the next follow check shows it; then unfollow
		action(activity, "FOLOW").performClick();
		assertFalse(activity.userInfoCard.isDialogShowing());
		idle(1000);
		reopenCard(activity, 501, 502, "UNFOLOW");
		action(activity, "UNFOLOW").performClick();
		idle(1000);
		reopenCard(activity, 501, 502, "FOLOW");

		// muted, Bo's line is refused by the room; unmuted, it goes through again
		action(activity, "BANNED").performClick();
		waitFor(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
		line.chatMsg = "still here";
		boOut.println(messages.buildPublicChatMessage(line));
		// the room sent Bo his own "hello" back first
		boIn.readLine();
		JSONObject refused = new JSONObject(boIn.readLine());
		assertEquals(901, refused.getInt("cmd"));
		assertEquals(0, refused.getInt("status"));
		activity.notifyUser(502);
		waitFor(() -> action(activity, "UNBANNED") != null);
		action(activity, "UNBANNED").performClick();
		waitFor(() -> "取消禁言成功".equals(ShadowToast.getTextOfLatestToast()));
		line.chatMsg = "back again";
		boOut.println(messages.buildPublicChatMessage(line));
		waitFor(() -> "back again".equals(lastChat(activity).content.chatmsg));
		assertEquals(2, countChats(activity));

		// report opens the report page for Bo
		activity.notifyUser(502);
		waitFor(() -> action(activity, "REPORT") != null);
		action(activity, "REPORT").performClick();
		Intent report = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReportAvtivity.class.getName(), report.getComponent().getClassName());
		assertEquals(502L, report.getLongExtra("toUserId", 0));
		assertEquals(1, report.getIntExtra("reportType", 0));
		bo.close();
	}

	private static ChatMsg lastChat(LiveRoomActivity activity) {
		ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.middle_pager + ":0").getView().findViewById(R.id.list_view);
		for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
			if (list.getAdapter().getItem(i) instanceof ChatMsg) {
				return (ChatMsg) list.getAdapter().getItem(i);
			}
		}
		return null;
	}

	private static int countChats(LiveRoomActivity activity) {
		ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.middle_pager + ":0").getView().findViewById(R.id.list_view);
		int chats = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			chats += list.getAdapter().getItem(i) instanceof ChatMsg ? 1 : 0;
		}
		return chats;
	}

	/** Taps the sender's name in the chat row, as a finger on the list would. */
	private static void tapName(LiveRoomActivity activity, ChatMsg chat) {
		ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.middle_pager + ":0").getView().findViewById(R.id.list_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == chat) {
				TextView text = findSpanned(list.getAdapter().getView(i, null, list));
				NameSpanBuilder[] names = ((Spanned) text.getText()).getSpans(0, text.getText().length(), NameSpanBuilder.class);
				names[0].onClick(text);
				return;
			}
		}
	}

	private static TextView findSpanned(View view) {
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
				&& ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).getText().length(), NameSpanBuilder.class).length > 0) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findSpanned(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theTopBarsFollowButtonFollowsTheStarAndTheCardSeesIt() throws Exception {
		logIn("user701", "pw701");
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected() && LiveRoomHelper.getRoomInfo() != null);
		// 701 already follows Ann: the room asks for her start notice on entry and the bar shows followed
		waitFor(() -> activity.topBar.followState == 1);
		assertEquals(R.drawable.fx_liveroom_followed, shadowOf(((ImageView) activity.findViewById(R.id.follow_image)).getDrawable()).getCreatedFromResId());
		idle(1000);
		activity.findViewById(R.id.follow_image).performClick();
		waitFor(() -> activity.topBar.followState == 0);
		reopenCard(activity, 502, 501, "FOLOW");
		activity.userInfoCard.dismissDialog();
		idle(1000);
		activity.findViewById(R.id.follow_image).performClick();
		waitFor(() -> activity.topBar.followState == 1);
		reopenCard(activity, 502, 501, "UNFOLOW");
	}

	@Test
	public void theFollowRemindShowsAfterTheNoticeFollowTimeAndFollows() throws Exception {
		logIn("user701", "pw701");
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected() && LiveRoomHelper.getRoomInfo() != null);
		long delay = AppNavigator.getDelegate().getUrlConfig().getNoticeFollowTime();
		idle(delay - 60000);
		assertTrue(activity.followRemind.remindDialog == null);
		idle(60000);
		Dialog remind = activity.followRemind.remindDialog;
		assertNotNull(remind);
		assertTrue(remind.isShowing());
		remind.findViewById(R.id.fx_id_liveroom_followremind_follow).performClick();
		assertFalse(remind.isShowing());
		// the follow is confirmed, and the bar's follow button shows followed
		waitFor(() -> activity.getString(R.string.fx_liveroom_follow_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, activity.topBar.followState);
	}
}
