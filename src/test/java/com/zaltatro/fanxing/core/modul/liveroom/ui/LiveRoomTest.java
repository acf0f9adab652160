/*
 * Tests the live room end to end against the servers that StandInServer starts. A second member,
 * Bob, is a raw socket that sends and reads line-delimited JSON, while user701 acts through the
 * real views. Other tests post SocketMessage objects straight to the EventBus and read the
 * resulting rows from the public and private chat pages. The helpers find those pages by their
 * FragmentPagerAdapter tags. Further tests cover the timer-exit countdown dialog and the login
 * prompt shown to a guest who tries to speak. Each test starts from freshProcess and a started
 * server, and @After leaves the room it entered.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.joinRoom;
import static com.zaltatro.fanxing.LiveTestSupport.enterFromHall;
import static com.zaltatro.fanxing.LiveTestSupport.enterRoom;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.liveroom.entity.ChatTargetEntity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.event.TimerExitEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.liveroom.FlyScreenProtocol;
import com.zaltatro.fanxing.core.socket.MessageBuilder;
import com.zaltatro.fanxing.core.socket.SocketClient;
import com.zaltatro.fanxing.core.socket.entity.ChatMessageEntity;
import com.zaltatro.fanxing.core.socket.entity.ChatMsg;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.core.socket.entity.GiftSendMsg;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;
import com.zaltatro.fanxing.core.socket.entity.StarSendMsg;
import com.zaltatro.fanxing.core.socket.entity.SystemMsg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

/**
 * The live room as the hall opens it, against the stand-in server, its streams and its room socket.
 * A tall screen keeps the chat lists' rows in view (Robolectric's frames never end a smooth scroll).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveRoomTest {

	/**
	 * Set by each test when it enters a room, and passed to leaveRoom afterwards.
	 */
	private ActivityController<LiveRoomActivity> room;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
	}

	@After
	public void leave() {
		leaveRoom(room);
	}

	/**
	 * Ignores every outcome. The fly-screen test checks the effect in the room and on Bob's socket
	 * instead.
	 */
	private static final class Sent extends ResponseCallback {
		@Override
		public void onNoNetwork() {
		}

		@Override
		public void onFailure(Integer code, String message) {
		}

		@Override
		public void onSuccess(String data) {
		}
	}

	/** The chat tabs' pages: public chat and private chat. */
	private static final int PUBLIC_CHAT = 0, PRIVATE_CHAT = 1;

	private static android.support.v4.app.Fragment chatTab(LiveRoomActivity activity, int tab) {
		// A FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>".
		// Position 0 is public chat and 1 is private chat.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.middle_pager + ":" + tab);
	}

	private static ChatMsg lastChat(LiveRoomActivity activity, int container) {
		ListView list = (ListView) chatTab(activity, container).getView().findViewById(R.id.list_view);
		// Scans from the end and returns the newest ChatMsg in the given tab, or null if there is
		// none.
		for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
			if (list.getAdapter().getItem(i) instanceof ChatMsg) {
				return (ChatMsg) list.getAdapter().getItem(i);
			}
		}
		return null;
	}

	private static Object lastOf(LiveRoomActivity activity, Class<?> kind) {
		// Same scan as lastChat, limited to the public tab and matching any given class.
		ListView list = (ListView) chatTab(activity, PUBLIC_CHAT).getView().findViewById(R.id.list_view);
		for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
			if (kind.isInstance(list.getAdapter().getItem(i))) {
				return list.getAdapter().getItem(i);
			}
		}
		return null;
	}

	@Test
	public void aRoomOpensFromTheHallPlaysAndChatsWithAnotherMember() throws Exception {
		logIn("user701", "pw701");
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		// Playing video and a connected socket are both required before Bob joins.
		waitFor(() -> activity.getPlayer().getPlayState() == LiveRoomPlayer.STATE_PLAYING_VIDEO && SocketClient.isConnected());
		assertEquals("Ann", LiveRoomHelper.getRoomInfo().mmInfo.nickName);

		// a second member enters the room at the address the room info lists
		LiveRoomInfo.SocketLidy address = LiveRoomHelper.getRoomInfo().socketLidy.get(0);
		// Bob connects to the first socket address that the room info lists.
		Socket bob = new Socket(address.ip, address.connet);
		// A 20-second read timeout makes a missing line fail the test instead of blocking it.
		bob.setSoTimeout(20000);
		BufferedReader bobIn = new BufferedReader(new InputStreamReader(bob.getInputStream(), "UTF-8"));
		PrintWriter bobOut = new PrintWriter(bob.getOutputStream(), true);
		EnterRoomEntity bobEnter = new EnterRoomEntity();
		bobEnter.roomId = LiveRoomHelper.getRoomId();
		bobEnter.userId = "702";
		bobEnter.nickname = "Bob";
		bobEnter.richLevel = 2;
		MessageBuilder bobMessages = new MessageBuilder();
		// Each message is one JSON line. println with autoflush sends it at once.
		bobOut.println(bobMessages.buildEnterRoomMessage(bobEnter));
		// 701's list welcomes Bob: both are in the room now
		waitFor(() -> lastOf(activity, EnterRoomMsg.class) != null);
		ChatMessageEntity line = new ChatMessageEntity();
		line.chatMsg = "hello from Bob [em3]";
		bobOut.println(bobMessages.buildPublicChatMessage(line));
		// Bob's own line comes back to him too
		bobIn.readLine();
		waitFor(() -> lastChat(activity, PUBLIC_CHAT) != null);
		ChatMsg shown = lastChat(activity, PUBLIC_CHAT);
		assertEquals("Bob", shown.content.sendername);
		assertEquals("hello from Bob [em3]", shown.content.chatmsg);

		// 701 ("Me") speaks through the chat bar
		activity.findViewById(R.id.room_want_chat_view).performClick();
		((EditText) activity.findViewById(R.id.liveroom_chat_edittext)).setText("hi Bob");
		activity.findViewById(R.id.liveroom_chat_sendbtn).performClick();
		JSONObject toBob = new JSONObject(bobIn.readLine());
		// 501 is the command that chat lines carry, as the posted messages later in this file
		// show.
		assertEquals(501, toBob.getInt("cmd"));
		assertEquals("hi Bob", toBob.getJSONObject("content").getString("chatmsg"));
		assertEquals("Me", toBob.getJSONObject("content").getString("sendername"));

		// and privately to Bob: it reaches Bob only, and shows in 701's private list
		activity.findViewById(R.id.room_want_chat_view).performClick();
		activity.chatBottomBar.setTalkTypeChecked(true);
		activity.chatBottomBar.setChatTarget(new ChatTargetEntity("702", "Bob", "2"));
		((EditText) activity.findViewById(R.id.liveroom_chat_edittext)).setText("just you");
		activity.findViewById(R.id.liveroom_chat_sendbtn).performClick();
		JSONObject secret = new JSONObject(bobIn.readLine()).getJSONObject("content");
		// issecrect is 1 for a private line.
		assertEquals(1, secret.getInt("issecrect"));
		assertEquals("just you", secret.getString("chatmsg"));
		waitFor(() -> lastChat(activity, PRIVATE_CHAT) != null);
		assertEquals("just you", lastChat(activity, PRIVATE_CHAT).content.chatmsg);

		// a fly screen sent as the send screen sends it flies across every member's room
		final StringBuilder flown = new StringBuilder();
		((ViewStub) activity.findViewById(R.id.liveroom_fly_screen_stub)).setOnInflateListener((stub, inflated) ->
				((TextView) inflated.findViewById(R.id.single_fly_screen_text)).addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
					public void onTextChanged(CharSequence s, int start, int before, int count) { }
					public void afterTextChanged(Editable s) {
						if (flown.length() == 0) {
							flown.append(s);
						}
					}
				}));
		// The protocol is called directly rather than through the send screen, with Sent ignoring
		// its reply.
		new FlyScreenProtocol(activity).flyScreen(LiveRoomHelper.getRoomId(), LiveRoomHelper.getStarKugouId(), "across [em2]", new Sent());
		waitFor(() -> flown.length() > 0);
		assertEquals("Me：across [em2]", flown.toString());
		// Bob's next line carries command 603.
		assertEquals(603, new JSONObject(bobIn.readLine()).getInt("cmd"));
		bob.close();
	}

	@Test
	public void aNewAccountEntersAsAMemberAndItsLineShowsForItAndAnotherMember() throws Exception {
		// A freshly registered account is used, with no logIn call, so the line must show under
		// the returned name.
		String name = LiveTestSupport.register();
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		// another member enters the room
		try (Socket bob = joinRoom(702, "Bob")) {
			waitFor(() -> lastOf(activity, EnterRoomMsg.class) != null);
			activity.findViewById(R.id.room_want_chat_view).performClick();
			((EditText) activity.findViewById(R.id.liveroom_chat_edittext)).setText("hi all");
			activity.findViewById(R.id.liveroom_chat_sendbtn).performClick();
			// A new reader over Bob's stream takes the first line he receives.
			JSONObject toBob = new JSONObject(new BufferedReader(new InputStreamReader(bob.getInputStream(), "UTF-8")).readLine());
			assertEquals(name + ": hi all", toBob.getJSONObject("content").getString("sendername") + ": " + toBob.getJSONObject("content").getString("chatmsg"));
			waitFor(() -> lastChat(activity, PUBLIC_CHAT) != null);
			assertEquals(name + ": hi all", lastChat(activity, PUBLIC_CHAT).content.sendername + ": " + lastChat(activity, PUBLIC_CHAT).content.chatmsg);
		}
	}

	private static String rowText(LiveRoomActivity activity, int container, Object item) {
		ListView list = (ListView) chatTab(activity, container).getView().findViewById(R.id.list_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched by identity, so the item must be the very object the adapter holds.
			if (list.getAdapter().getItem(i) == item) {
				// The row is built straight from the adapter, so its texts can be read without the
				// list laying it out.
				android.view.View row = list.getAdapter().getView(i, null, list);
				StringBuilder text = new StringBuilder();
				collectText(row, text);
				return text.toString();
			}
		}
		return null;
	}

	private static void collectText(android.view.View view, StringBuilder text) {
		// Every visible TextView, including subclasses, adds its text and then a '|'. Invisible or
		// gone ones add nothing.
		if (view instanceof TextView && view.getVisibility() == android.view.View.VISIBLE) {
			text.append(((TextView) view).getText()).append('|');
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collectText(((android.view.ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	@Test
	public void bEachSocketMessageKindIsParsedIntoItsList() throws Exception {
		logIn("user701", "pw701");
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		EventBus bus = EventBus.getDefault();
		// Eight messages are posted straight to the EventBus, with no socket involved.
		bus.post(new SocketMessage(501, "{\"cmd\":501,\"content\":{\"chatmsg\":\"hi all\",\"issecrect\":0,\"senderid\":702,\"sendername\":\"Bob\",\"receiverid\":0,\"receivername\":\"\"},\"ext\":\"{\\\"starCard\\\":1}\"}"));
		bus.post(new SocketMessage(501, "{\"cmd\":501,\"content\":{\"chatmsg\":\"psst\",\"issecrect\":1,\"senderid\":702,\"sendername\":\"Bob\",\"receiverid\":701,\"receivername\":\"Me\"}}"));
		bus.post(new SocketMessage(501, "{\"cmd\":501,\"content\":{\"actionId\":1,\"issecrect\":1,\"chatmsg\":\"room rules\"}}"));
		bus.post(new SocketMessage(601, "{\"cmd\":601,\"content\":{\"senderid\":702,\"sendername\":\"Bob\",\"receiverid\":501,\"receivername\":\"Ann\",\"giftid\":9,\"giftname\":\"Rose\",\"num\":3}}"));
		bus.post(new SocketMessage(401, "{\"cmd\":401,\"content\":{\"userid\":702,\"nickname\":\"Bob\",\"richlevel\":2}}"));
		bus.post(new SocketMessage(201, "{\"cmd\":201,\"content\":{\"userid\":703,\"nickname\":\"Cy\"},\"ext\":\"{\\\"mystery\\\":1}\"}"));
		bus.post(new SocketMessage(888, "{\"cmd\":888,\"content\":{\"msg\":\"server notice\"}}"));
		bus.post(new SocketMessage(889, "{\"cmd\":889,\"content\":{}}"));
		waitFor(() -> lastOf(activity, SystemMsg.class) != null && lastChat(activity, PRIVATE_CHAT) != null);
		// After the eight posts the public list holds exactly 5 items. The secret line is in the
		// private list.
		waitFor(() -> publicItems(activity) == 5);

		ChatMsg pub = lastChat(activity, PUBLIC_CHAT);
		assertEquals("hi all", pub.content.chatmsg);
		assertTrue(pub.extObject.isStarCard());
		assertEquals("Bob 说: hi all|", rowText(activity, PUBLIC_CHAT, pub).replace("\uFFFC ", ""));
		// the secret line is in the private list only, with the own name as a fixed label
		ChatMsg secret = lastChat(activity, PRIVATE_CHAT);
		assertEquals("psst", secret.content.chatmsg);
		// The receiver's name is replaced by a fixed label for the viewer.
		assertEquals("你", secret.content.receivername);
		assertEquals("Bob|送给 艺人 3个Rose|X3|", rowText(activity, PUBLIC_CHAT, lastOf(activity, GiftSendMsg.class)));
		assertEquals("Bob|送给 艺人 1个星星|X1|", rowText(activity, PUBLIC_CHAT, lastOf(activity, StarSendMsg.class)));
		// The ext flag "mystery" on a 201 message replaces the entrant's name, Cy, with a fixed
		// guest label.
		assertEquals("欢迎 神秘嘉宾 进入直播间|", rowText(activity, PUBLIC_CHAT, lastOf(activity, EnterRoomMsg.class)));
		assertEquals("server notice", ((SystemMsg) lastOf(activity, SystemMsg.class)).content);
	}

	private static int publicItems(LiveRoomActivity activity) {
		ListView list = (ListView) chatTab(activity, PUBLIC_CHAT).getView().findViewById(R.id.list_view);
		return list.getAdapter().getCount();
	}

	@Test
	public void cTheTimerExitCountsDownAndClosesTheRoomUnlessTheViewerStays() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		EventBus.getDefault().post(new TimerExitEvent());
		android.app.AlertDialog countdown = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		// Three seconds into the countdown, the message carries 8.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals(activity.getString(R.string.fx_liveroom_timer_exit_tips, 8), ((TextView) countdown.findViewById(android.R.id.message)).getText().toString());
		// staying stops the countdown
		countdown.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// After the viewer chooses to stay, 12 seconds, more than the ten-second countdown, pass
		// without the room closing.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
		assertTrue(!activity.isFinishing());
		// a second one left alone closes the room after ten seconds
		EventBus.getDefault().post(new TimerExitEvent());
		// A countdown left alone for 12 seconds closes the room.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aGuestWhoWantsToSpeakIsAskedToLogIn() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		// No login in this test, so the room runs with guest info. The test waits for it and for
		// the socket.
		waitFor(() -> LiveRoomHelper.getGuestInfo() != null);
		waitFor(() -> SocketClient.isConnected());
		activity.findViewById(R.id.room_want_chat_view).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
		// The login prompt shows, and the bottom bar stays in its default state instead of
		// switching to the chat bar.
		assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.room_default_bottom_view).getVisibility());
	}
}
