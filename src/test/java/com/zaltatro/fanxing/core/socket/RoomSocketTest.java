/*
 * Tests the room socket in two parts: the JSON lines MessageBuilder writes, and SocketManager with
 * SocketClient against a local ServerSocket that reads and writes line-delimited JSON. The test
 * registers itself on the default EventBus, so onEventMainThread collects each SocketMessage the
 * client posts into received. The connection test follows one session: enter with 201, a chat
 * line, a dropped connection that brings a reconnect with 2201, then a failed 901 with errorno 609
 * that stops the client. stop ends a manager still held and unregisters from the bus.
 */
package com.zaltatro.fanxing.core.socket;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.socket.entity.ChatMessageEntity;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/** The room socket's messages, its reconnect and its end on a fatal command error, against a plain test server. */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

	/**
	 * Synchronized because event delivery adds to the list while the test polls its size in
	 * waitFor.
	 */
	private final List<SocketMessage> received = Collections.synchronizedList(new ArrayList<SocketMessage>());
	private SocketManager manager;

	/**
	 * EventBus finds this handler by its onEventMainThread name and SocketMessage parameter, so
	 * each message the client posts lands here on the main thread.
	 */
	public void onEventMainThread(SocketMessage message) {
		received.add(message);
	}

	@Before
	public void start() throws Exception {
		freshProcess();
	}

	@After
	public void stop() {
		if (manager != null) {
			manager.stop();
		}
		EventBus.getDefault().unregister(this);
	}

	private static EnterRoomEntity enterInfo() {
		EnterRoomEntity entity = new EnterRoomEntity();
		entity.roomId = 1001;
		entity.starUserId = 501;
		entity.userId = "701";
		entity.nickname = "Amy";
		entity.richLevel = 4;
		// The ext is URL-encoded JSON. The builder decodes it once, as the vip and isAndroid
		// asserts on the public chat below show.
		entity.ext = "%7B%22vip%22%3A1%7D";
		return entity;
	}

	@Test
	public void messageBuilderWritesEnterChatAndLeaveLines() throws Exception {
		MessageBuilder builder = new MessageBuilder();
		EnterRoomEntity entity = enterInfo();
		JSONObject enter = new JSONObject(builder.buildEnterRoomMessage(entity));
		assertEquals(201, enter.getInt("cmd"));
		assertEquals("701", enter.getString("userid"));
		assertEquals("501", enter.getString("staruserid"));
		// The builder stores the 32-character key it writes on the entity. That is why entity.key
		// can be read right after the call and compared with the key of the second enter.
		assertEquals(16 * 2, enter.getString("key").length());
		String key = entity.key;
		// a second enter (after a reconnect) is 2201 and keeps the key
		JSONObject again = new JSONObject(builder.buildEnterRoomMessage(entity));
		assertEquals(2201, again.getInt("cmd"));
		assertEquals(key, again.getString("key"));

		ChatMessageEntity chat = new ChatMessageEntity();
		chat.nickname = "Amy";
		chat.chatMsg = "hello";
		chat.receiverId = "702";
		chat.receiverName = "Bob";
		JSONObject pub = new JSONObject(builder.buildPublicChatMessage(chat));
		assertEquals(501, pub.getInt("cmd"));
		// A public chat ignores the receiver set on the entity, sending "0" and an empty name.
		// buildChatMessage below keeps both and adds issecrect "0".
		assertEquals("0", pub.getString("receiverid"));
		assertEquals("", pub.getString("receivername"));
		// the enter ext is decoded once and marked as coming from Android
		assertEquals(1, pub.getJSONObject("ext").getInt("vip"));
		assertEquals("1", pub.getJSONObject("ext").getString("isAndroid"));
		JSONObject to = new JSONObject(builder.buildChatMessage(chat));
		assertEquals("702", to.getString("receiverid"));
		assertEquals("Bob", to.getString("receivername"));
		assertEquals("0", to.getString("issecrect"));
		// A null chat entity gives a null message rather than an exception.
		assertNull(builder.buildChatMessage(null));

		MessageBuilder fresh = new MessageBuilder();
		// A fresh builder can write a leave line before any enter.
		assertEquals(202, new JSONObject(fresh.buildLeaveMessage()).getInt("cmd"));
		// a builder that has left enters again with 2201
		assertEquals(2201, new JSONObject(fresh.buildEnterRoomMessage(enterInfo())).getInt("cmd"));
	}

	@Test
	public void dropsReconnectWith2201AndAFatalErrorEndsTheSession() throws Exception {
		// Port 0 picks a free port. The 20 s accept timeout makes a missing connection fail the
		// test instead of hanging it.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("www.app-host.example"));
		server.setSoTimeout(20000);
		LiveRoomInfo info = new LiveRoomInfo();
		LiveRoomInfo.SocketLidy address = new LiveRoomInfo.SocketLidy();
		address.ip = server.getInetAddress().getHostAddress();
		address.connet = server.getLocalPort();
		info.socketLidy = new ArrayList<LiveRoomInfo.SocketLidy>();
		info.socketLidy.add(address);
		// The client takes the server address from this room info: the local server's IP and port
		// as the only socketLidy entry.
		LiveRoomHelper.setRoomInfo(info, null);
		EventBus.getDefault().register(this);

		manager = new SocketManager(RuntimeEnvironment.getApplication(), enterInfo());
		// The manager is built with the enter info before the client starts, so the first line the
		// server reads is the 201 enter.
		SocketClient.start();

		Socket first = server.accept();
		first.setSoTimeout(20000);
		BufferedReader in = new BufferedReader(new InputStreamReader(first.getInputStream(), "UTF-8"));
		assertEquals(201, new JSONObject(in.readLine()).getInt("cmd"));
		PrintWriter out = new PrintWriter(first.getOutputStream(), true);
		out.println("{\"cmd\":501,\"content\":{\"chatmsg\":\"hi\"}}");
		// The 501 line written by the server reaches received through EventBus before the first
		// socket is closed.
		waitFor(() -> received.size() == 1);
		assertEquals(501, received.get(0).cmd);
		first.close();

		// the reader sees the end of the stream and connects again, entering with 2201
		Socket second = server.accept();
		// Closing the first socket ends the client's stream, and the second accept waits up to 20
		// s for the reconnect.
		second.setSoTimeout(20000);
		in = new BufferedReader(new InputStreamReader(second.getInputStream(), "UTF-8"));
		assertEquals(2201, new JSONObject(in.readLine()).getInt("cmd"));
		ChatMessageEntity chat = new ChatMessageEntity();
		chat.chatMsg = "after reconnect";
		SocketClient.sendPublicChatMessage(chat);
		assertEquals("after reconnect", new JSONObject(in.readLine()).getString("chatmsg"));

		// a failed command with a listed error number ends the session: no third connection
		out = new PrintWriter(second.getOutputStream(), true);
		// status 0 with errorno 609 is the failure the test expects to end the session.
		out.println("{\"cmd\":901,\"status\":0,\"errorno\":609}");
		waitFor(() -> received.size() == 2);
		assertEquals(901, received.get(1).cmd);
		// running is false once the fatal reply is handled. The 1.5 s accept below must then time
		// out, showing there is no third connection.
		assertFalse(SocketClient.running);
		server.setSoTimeout(1500);
		try {
			server.accept();
			assertTrue("connected again after a fatal error", false);
		} catch (java.net.SocketTimeoutException expected) {
		}
		// Clearing manager makes stop skip manager.stop for a session that has already ended.
		manager = null;
		server.close();
	}
}
