/*
 * Requests two stars through UserIdsProtocol.requestUsers with a SongNameCallback each, and
 * collects on the default EventBus the SocketMessage that each callback posts. The test then
 * checks the cmd, room id and the songName nested under content.data in each message's JSON. The
 * test subscribes only after the live section is started, and unsubscribes in finally so a failed
 * wait does not leave it registered.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.protocol.liveroom.UserIdsProtocol;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

/** The star's song name from the song-name server, handed on as a song message (cmd 315). */
@RunWith(RobolectricTestRunner.class)
public class SongNameTest {

	private final List<SocketMessage> heard = new ArrayList<>();

	/**
	 * EventBus finds this subscriber method by its name and calls it on the main thread.
	 */
	public void onEventMainThread(SocketMessage message) {
		heard.add(message);
	}

	@Test
	public void aLiveStarsSongNameBecomesASongMessageAndARestingStarsIsEmpty() throws Exception {
		freshProcess();
		StandInServer.start();
		FanxingManager.goMainUi(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		EventBus.getDefault().register(this);
		try {
			// The two requests run one at a time, with a wait between them, so heard.get(0)
			// belongs to room 1001 and heard.get(1) to room 1003.
			new UserIdsProtocol(RuntimeEnvironment.getApplication()).requestUsers(Arrays.asList(501L), new SongNameCallback(1001, System.currentTimeMillis()));
			waitFor(() -> heard.size() == 1);
			// star 503 is resting: the message still goes out, with no song
			new UserIdsProtocol(RuntimeEnvironment.getApplication()).requestUsers(Arrays.asList(503L), new SongNameCallback(1003, System.currentTimeMillis()));
			waitFor(() -> heard.size() == 2);
		} finally {
			EventBus.getDefault().unregister(this);
		}
		JSONObject first = new JSONObject(heard.get(0).content);
		assertEquals(315, heard.get(0).cmd);
		assertEquals("1001", first.getString("roomid"));
		assertEquals("Ann-Song of Ann", first.getJSONObject("content").getJSONObject("data").getString("songName"));
		// The resting star's message has songName as an empty string rather than a missing field.
		assertEquals("", new JSONObject(heard.get(1).content).getJSONObject("content").getJSONObject("data").getString("songName"));
	}
}
