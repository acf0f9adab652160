package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LiveSite;
import standin.StandInServer;

/** The room's player against the stand-in streams: it plays, and on failures moves from the primary to the backup and then shows the room closed. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPlayerTest {

	/** The room screen's part that the player needs: the player layout and the host callback. */
	public static class PlayerHost extends BaseActivity implements LiveRoomCallback {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fx_liveroom_player_layout);
		}

		public Context getContext() { return this; }
		public void handleMessage(Message msg) { }
		public void onPrepare() { }
		public LiveRoomPlayer getPlayer() { return null; }
		public com.zaltatro.fanxing.core.modul.liveroom.controller.GiftListManager getGiftListManager() { return null; }
		public void showLoading() { }
		public void showMessageDialog(String message) { }
		public void showLoginDialog() { }
		public void requireLogin() { }
		public void requestLogin() { }
		public void setBottomViewDefault(boolean isDefault) { }
		public void notifyUser(long userId) { }
		public com.zaltatro.fanxing.core.common.share.ShareHelper getShareHelper() { return null; }
	}

	@After
	public void streamsBack() {
		LiveSite.streamsDown.clear();
	}

	@Test
	public void playsThenFailsOverToTheBackupThenShowsTheRoomClosed() throws Exception {
		freshProcess();
		StandInServer.start();
		FanxingManager.goMainUi(Robolectric.buildActivity(Activity.class).setup().get());
		LiveRoomInfo room = new LiveRoomInfo();
		room.liveData = new LiveRoomInfo.LiveData();
		room.liveData.liveClient = "rtmp://www.live-section.example/live";
		room.liveData.liveClient2 = "rtmp://www.live-section.example/backup";
		room.liveData.liveName = "1001";
		LiveRoomHelper.setRoomInfo(room, null);

		PlayerHost host = Robolectric.buildActivity(PlayerHost.class).setup().get();
		final LiveRoomPlayer player = new LiveRoomPlayer(host);
		player.setView(host.findViewById(R.id.player_layout));
		player.showWelcome();
		assertEquals(View.VISIBLE, host.findViewById(R.id.loading_room_layout).getVisibility());
		player.loadRoomStream();
		waitFor(() -> player.getPlayState() == LiveRoomPlayer.STATE_PLAYING_VIDEO && player.isPlaying());
		assertEquals(View.GONE, host.findViewById(R.id.player_state_enter_loading_layout).getVisibility());

		// the primary stream stops: the decoder fails over, the retry finds no stream, the backup plays
		LiveSite.streamsDown.add("/live/1001");
		waitFor(() -> !player.isPlaying());
		waitFor(() -> player.getPlayState() == LiveRoomPlayer.STATE_PLAYING_VIDEO && player.isPlaying());

		// the backup stops too: after its retry finds no stream the room shows closed and a tap won't reload
		LiveSite.streamsDown.add("/backup/1001");
		waitFor(() -> player.getPlayState() == LiveRoomPlayer.STATE_ERROR_PLAYING);
		assertTrue(player.isRest);
		assertEquals(host.getString(R.string.fx_liveroom_player_closed),
				((TextView) host.findViewById(R.id.loading_text)).getText().toString());
	}
}
