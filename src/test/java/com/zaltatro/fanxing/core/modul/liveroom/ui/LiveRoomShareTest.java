/*
 * Tests the share flow, message 1104, in a room as user701, against the servers that StandInServer
 * starts. The test first proves that the sheet stays shut while the package manager knows no app
 * that takes a plain-text ACTION_SEND. It then registers one app for such sends and opens the
 * sheet. It picks a platform by its label with platform() and reads the started intent from the
 * application's shadow. The short URL is fetched by the sheet asynchronously and is read from
 * activity.shareDialog once it is set.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.enterRoom;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Share from a room (message 1104): the sheet, the short URL from the stand-in, and the intent that goes to other apps. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomShareTest {

	private ActivityController<LiveRoomActivity> room;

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

	private static View platform(String name) {
		// Share platforms are cells in the newest dialog's grid, each identified by the text of
		// its share_text label. Returns null if no label matches.
		ViewGroup grid = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.gridlayout);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (name.contentEquals(((android.widget.TextView) grid.getChildAt(i).findViewById(R.id.share_text)).getText())) {
				return grid.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void aSharePicksAPlatformAndSendsTheShortUrlAndTextToOtherApps() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// room 1003 is resting: no picture plays, so a screenshot share goes out with its text alone
		room = enterRoom("1003");
		LiveRoomActivity activity = room.get();
		// Room 1003 is resting, so the player ends in the error state rather than playing.
		waitFor(() -> activity.getPlayer().getPlayState() == LiveRoomPlayer.STATE_ERROR_PLAYING);
		// with no app on the device to take a share, nothing opens
		Dialog before = ShadowDialog.getLatestDialog();
		// With no app registered for plain-text sends, message 1104 shows no new dialog.
		activity.handleMessage(LiveRoomFragment.obtainMessage(1104));
		assertSame(before, ShadowDialog.getLatestDialog());

		ResolveInfo sharer = new ResolveInfo();
		sharer.activityInfo = new ActivityInfo();
		sharer.activityInfo.packageName = "example.sharer";
		sharer.activityInfo.name = "example.sharer.Send";
		// Registers one app for plain-text ACTION_SEND. This makes the sheet appear on the next
		// 1104.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
		activity.handleMessage(LiveRoomFragment.obtainMessage(1104));
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The short link arrives after the sheet opens, so the test waits for the field to be set.
		waitFor(() -> activity.shareDialog.shortUrl != null);
		String shortUrl = activity.shareDialog.shortUrl;
		// The link is the share host's prefix followed by digits. Only the prefix is compared.
		assertEquals("http://www.share.example/s/", shortUrl.replaceFirst("\\d+$", ""));

		platform("分享截图").performClick();
		// Picking a platform closes the sheet.
		assertFalse(sheet.isShowing());
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// The screenshot share from a resting room sends only its text: the fixed sentence naming
		// the performer Cai, a space, and the short link.
		assertEquals("我正在看Cai的直播，快来一起看吧！ " + shortUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Cai", sent.getStringExtra(Intent.EXTRA_SUBJECT));

		// the link alone, again through the sheet; the same room keeps its short link
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.handleMessage(LiveRoomFragment.obtainMessage(1104));
		platform("分享链接").performClick();
		// The link share is started asynchronously, so the test waits until an intent is queued.
		// Its text is the same short link, not a new one.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(shortUrl, shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}
}
