/*
 * Runs the live room in Robolectric with StandInServer answering, to check the song strip in the
 * top bar and the song wish tip that a cmd 702 line on the room socket brings up. Each test starts
 * with freshProcess and StandInServer, and pauses the Choreographer so the tip's slide and scroll
 * frames advance only as waitFor lets the clock move. A second socket from joinRoom plays the
 * singer in the room and writes one JSON line per wish. The shared room controller always holds
 * the room entered last, which the @After method leaves.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.joinRoom;
import static com.zaltatro.fanxing.LiveTestSupport.enterRoom;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.socket.SocketClient;

import java.io.PrintWriter;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.StandInServer;

/**
 * A song wish (socket command 702) reaching a room shows the scrolling tip over the player; the star's
 * song from the song server shows in the top bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SongWishTest {

	/**
	 * The room opened last; a test that enters a second room must destroy the first itself,
	 * because leave() only reaches this field.
	 */
	private ActivityController<LiveRoomActivity> room;

	@Before
	public void start() throws Exception {
		freshProcess();
		// Started again before each test; the room, its socket and the song server's answer all
		// come from it.
		StandInServer.start();
		// animation frames come as the clock moves on, so the tip's steps can be seen
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void leave() {
		// Frames run normally again before the room is left, so later tests do not start with a
		// paused Choreographer.
		ShadowChoreographer.setPaused(false);
		leaveRoom(room);
	}

	@Test
	public void theStarsSongFromTheSongServerShowsInTheTopBarsStripAndARestingStarsRoomHasNone() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		// the song server answers "Ann-Song of Ann": the strip shows what follows the artist
		waitFor(() -> activity.findViewById(R.id.video_bottom_song_layout).getVisibility() == View.VISIBLE);
		assertEquals("Song of Ann", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
		// Torn down by hand here because the field is reassigned just below, and leave() would
		// only close the second room.
		room.pause().stop().destroy();

		room = enterRoom("1003");
		LiveRoomActivity resting = room.get();
		// Waiting for the player's error state and the socket together means the room has settled
		// before the strip's visibility is checked; otherwise GONE could only mean the song answer
		// has not arrived yet.
		waitFor(() -> resting.getPlayer().getPlayState() == LiveRoomPlayer.STATE_ERROR_PLAYING && SocketClient.isConnected());
		assertEquals(View.GONE, resting.findViewById(R.id.video_bottom_song_layout).getVisibility());
	}

	@Test
	public void theSingersAgreementOnTheRoomSocketShowsTheTip() throws Exception {
		logIn("user701", "pw701");
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		// Before any wish the tip's layout is not inflated at all, so the lookup gives null rather
		// than a hidden view.
		assertEquals(null, activity.findViewById(R.id.tips_layout));

		// the singer, in the room too, agrees to the song Bob asked for
		try (Socket singer = joinRoom(501, "Ann")) {
			PrintWriter out = new PrintWriter(singer.getOutputStream(), true);
			// The content carries nickname, songname and wish; the tip's text is built from all
			// three.
			out.println(new JSONObject().put("cmd", 702).put("content", new JSONObject().put("nickname", "Bob<3")
					.put("songname", "Moon River").put("wish", "for Amy")));
			// the tip slides in, its text scrolls by once, then the tip slides out
			waitFor(() -> activity.findViewById(R.id.tips_text) != null
					&& ((TextView) activity.findViewById(R.id.tips_text)).getText().length() > 0);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.tips_layout).getVisibility());
			// A fixed prefix, the nickname as sent (the "<3" is kept as is), a fixed suffix, then
			// the song and the wish after single spaces.
			assertEquals("歌手同意了Bob<3点的歌 Moon River for Amy", ((TextView) activity.findViewById(R.id.tips_text)).getText().toString());
			// Frames only come as the clock moves, so waitFor drives the slide in, the scroll and
			// the slide out.
			waitFor(() -> activity.findViewById(R.id.tips_layout).getVisibility() == View.GONE);
		}
		// Once the tip is gone its text view stays in the layout but is emptied.
		assertEquals("", ((TextView) activity.findViewById(R.id.tips_text)).getText().toString());
	}

	@Test
	public void aSecondWishWhileTheFirstTipScrollsReplacesIt() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		try (Socket singer = joinRoom(501, "Ann")) {
			PrintWriter out = new PrintWriter(singer.getOutputStream(), true);
			// No wish field this time; see the expected text at the end.
			out.println(new JSONObject().put("cmd", 702).put("content", new JSONObject().put("nickname", "Bo").put("songname", "One")));
			waitFor(() -> activity.findViewById(R.id.tips_text) != null
					&& ((TextView) activity.findViewById(R.id.tips_text)).getText().length() > 0);
			// Kept so the wait below can tell when the second wish has replaced the text.
			String first = ((TextView) activity.findViewById(R.id.tips_text)).getText().toString();
			out.println(new JSONObject().put("cmd", 702).put("content", new JSONObject().put("nickname", "Eve").put("songname", "Two")));
			// Ends as soon as the text changes, while the first tip would still be scrolling.
			waitFor(() -> !first.equals(((TextView) activity.findViewById(R.id.tips_text)).getText().toString()));
		}
		// With no wish the text still ends in the space before the wish part: "Two" followed by a
		// space.
		assertEquals("歌手同意了Eve点的歌 Two ", ((TextView) activity.findViewById(R.id.tips_text)).getText().toString());
		// Still visible: the second wish replaced the first tip instead of waiting for it to slide
		// out.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tips_layout).getVisibility());
	}
}
