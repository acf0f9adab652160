/*
 * Loads a room with RoomInfoLoader, passes the result to LiveRoomHelper and takes the enter data
 * from SocketInfoProvider, the same chain the room screen uses. The second test then starts
 * SocketManager and SocketClient, and adds member 702 over a raw TCP socket to trade chat, private
 * chat and fly-screen lines. Socket messages arrive through the EventBus into received, and find
 * scans that list under its lock. @After stops the manager, unsubscribes and clears both the
 * session and the user, so the next test starts logged out with no open socket.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.liveroom.FlyScreenProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.PrivateChatProtocol;
import com.zaltatro.fanxing.core.socket.MessageBuilder;
import com.zaltatro.fanxing.core.socket.SocketClient;
import com.zaltatro.fanxing.core.socket.SocketManager;
import com.zaltatro.fanxing.core.socket.entity.ChatMessageEntity;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

/**
 * Entering a room against the stand-ins as the room screen's code does it (RoomInfoLoader, then
 * LiveRoomHelper, SocketInfoProvider and SocketManager), with a second member on the room socket.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEntryTest {

	/**
	 * The list is synchronized because it is filled by EventBus deliveries while the test thread
	 * polls it through find.
	 */
	private final List<SocketMessage> received = Collections.synchronizedList(new ArrayList<SocketMessage>());
	private LiveRoomInfo room;
	private GuestInfo guest;
	private String error;
	private SocketManager manager;

	public void onEventMainThread(SocketMessage message) {
		received.add(message);
	}

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		// the live section starts as the launcher starts it
		FanxingManager.goMainUi(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void stop() {
		if (manager != null) {
			manager.stop();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		UserSession.clearSession();
		UserSession.clearUser();
	}

	private void load(int roomId) throws Exception {
		// Resetting both fields first stops the wait from ending on a result left by an earlier
		// load; it ends when either callback fires, and an error reads, for example, "1116009 no
		// such room".
		room = null;
		error = null;
		new RoomInfoLoader(RuntimeEnvironment.getApplication(), new RoomInfoListener() {
			@Override
			public void onRoomGuest(LiveRoomInfo liveInfo, GuestInfo guestInfo) {
				room = liveInfo;
				guest = guestInfo;
			}

			@Override
			public void onError(Integer code, String message) {
				error = code + " " + message;
			}
		}).fetchGuest(roomId);
		waitFor(() -> room != null || error != null);
	}

	private static final class Sent extends ResponseCallback {
		/**
		 * Marked volatile so a value written by the callback thread is seen by the test thread
		 * that polls it.
		 */
		volatile String result;

		@Override
		public void onNoNetwork() {
			result = "no network";
		}

		@Override
		public void onFailure(Integer code, String message) {
			result = "failed " + code;
		}

		@Override
		public void onSuccess(String data) {
			result = "ok";
		}
	}

	private static SocketMessage find(List<SocketMessage> list, int cmd) {
		// Iterating a synchronizedList needs its lock held; the method returns the first message
		// with the cmd, or null.
		synchronized (list) {
			for (SocketMessage m : list) {
				if (m.cmd == cmd) {
					return m;
				}
			}
		}
		return null;
	}

	@Test
	public void aGuestEntersThroughTheGuestPathAndAnUnknownRoomFails() throws Exception {
		// With no login, the loader goes the guest path and supplies a GuestInfo, whose id and
		// nickname become the enter data.
		load(1002);
		assertNull(error);
		assertEquals("Bo", room.mmInfo.nickName);
		assertEquals("rtmp://www.live-section.example/live", room.liveData.liveClient);
		assertNotNull(guest);
		LiveRoomHelper.setRoomInfo(room, guest);
		EnterRoomEntity enter = SocketInfoProvider.getEnterInfo();
		assertEquals(String.valueOf(guest.id), enter.userId);
		assertEquals(guest.nickName, enter.nickname);
		assertEquals(502, enter.starUserId);

		load(4242);
		assertNull(room);
		assertEquals("1116009 no such room", error);
	}

	@Test
	public void twoMembersChatThroughTheRoomServerAndPrivateChatAndFlyScreenGoThrough() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		logIn("user701", "pw701");
		load(1001);
		assertNull(error);
		// A logged-in load gives no GuestInfo.
		assertNull(guest);
		LiveRoomHelper.setRoomInfo(room, guest);
		EventBus.getDefault().register(this);
		// The manager takes the enter data before SocketClient starts.
		manager = new SocketManager(context, SocketInfoProvider.getEnterInfo());
		SocketClient.start();

		// the second member enters at the address the room info lists, with the enter line MessageBuilder writes
		LiveRoomInfo.SocketLidy address = room.socketLidy.get(0);
		Socket bob = new Socket(address.ip, address.connet);
		bob.setSoTimeout(20000);
		BufferedReader bobIn = new BufferedReader(new InputStreamReader(bob.getInputStream(), "UTF-8"));
		PrintWriter bobOut = new PrintWriter(bob.getOutputStream(), true);
		EnterRoomEntity bobEnter = new EnterRoomEntity();
		bobEnter.roomId = 1001;
		bobEnter.userId = "702";
		bobEnter.nickname = "Bob";
		MessageBuilder bobMessages = new MessageBuilder();
		// Bob enters only after the client is connected, so the client receives Bob's cmd 201
		// enter notice.
		waitFor(() -> SocketClient.isConnected());
		Thread.sleep(300);
		bobOut.println(bobMessages.buildEnterRoomMessage(bobEnter));
		waitFor(() -> find(received, 201) != null);
		assertEquals("Bob", new JSONObject(find(received, 201).content).getJSONObject("content").getString("nickname"));

		ChatMessageEntity line = new ChatMessageEntity();
		line.chatMsg = "hello from Bob";
		bobOut.println(bobMessages.buildPublicChatMessage(line));
		// Bob's own line comes back to him too
		bobIn.readLine();
		waitFor(() -> find(received, 501) != null);
		JSONObject fromBob = new JSONObject(find(received, 501).content).getJSONObject("content");
		assertEquals("hello from Bob", fromBob.getString("chatmsg"));
		assertEquals("Bob", fromBob.getString("sendername"));

		line = new ChatMessageEntity();
		line.chatMsg = "hi Bob";
		SocketClient.sendPublicChatMessage(line);
		// Blocks for up to the 20 s timeout set on Bob's socket.
		JSONObject toBob = new JSONObject(bobIn.readLine());
		assertEquals(501, toBob.getInt("cmd"));
		assertEquals("hi Bob", toBob.getJSONObject("content").getString("chatmsg"));
		assertEquals("Me", toBob.getJSONObject("content").getString("sendername"));

		Sent sent = new Sent();
		// The private chat is sent over the protocol call from 701 to 702 and reaches Bob's socket
		// with issecrect set to 1.
		new PrivateChatProtocol(context).sendPrivateChat(701L, 702L, "just you", 1001, "Me", "Bob", sent);
		waitFor(() -> sent.result != null);
		assertEquals("ok", sent.result);
		JSONObject secret = new JSONObject(bobIn.readLine()).getJSONObject("content");
		assertEquals(1, secret.getInt("issecrect"));
		assertEquals("just you", secret.getString("chatmsg"));

		Sent fly = new Sent();
		// Clearing received lets find(603) see only the fly-screen message.
		received.clear();
		// The star's kugou id comes from the room info set in LiveRoomHelper earlier.
		new FlyScreenProtocol(context).flyScreen(1001, LiveRoomHelper.getStarKugouId(), "across the screen", fly);
		waitFor(() -> fly.result != null && find(received, 603) != null);
		assertEquals("ok", fly.result);
		assertEquals("across the screen", new JSONObject(find(received, 603).content).getJSONObject("content").getString("content"));
		// Bob's socket also gets the cmd 603 line.
		assertEquals(603, new JSONObject(bobIn.readLine()).getInt("cmd"));
		bob.close();
	}
}
