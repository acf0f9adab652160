/*
 * Runs the live section as FanxingManager.goMainUi starts it, under Robolectric. StandInServer
 * starts once for the class, and LiveSite's static flags switch its data between full, empty and
 * with extra rooms. openHall follows goMainUi's intent into FanxingActivity and waits for the hall
 * fragment's index. openCategory goes on from the recommended row's "more" to
 * CategorySubListActivity, and openEntrance reaches FXEntranceActivity through the navigator
 * delegate's onStop. Tests run in name order (groups a, b and c). Each starts a fresh process, and
 * full resets the flags and session afterwards.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.modul.category.ui.CategorySubListActivity;
import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.entrance.ui.FXEntranceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.LiveSite;
import standin.StandInServer;

/** The live section as the launcher starts it: FanxingManager.goMainUi, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveSectionTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		freshProcess();
	}

	@After
	public void full() {
		// The flags are static and the server lives for the whole class, so a test that set them
		// would otherwise change the data every later test sees.
		LiveSite.empty = false;
		LiveSite.extraRooms = 0;
		UserSession.clearSession();
	}

	private MainLiveHallFragment openHall() throws Exception {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		FanxingActivity main = Robolectric.buildActivity(FanxingActivity.class, intent).setup().get();
		final MainLiveHallFragment hall = (MainLiveHallFragment) main.getSupportFragmentManager().getFragments().get(0);
		// The wait ends only when indexEntity is set, indexStale is false and bits 0x10 and 0x20
		// of loadFlags are both clear. loadFlags 0x24 still waits, because 0x24 & 0x30 is 0x20.
		waitFor(() -> hall.indexEntity != null && !hall.indexStale && (hall.loadFlags & 0x30) == 0);
		return hall;
	}

	private static RecyclerView hallList(MainLiveHallFragment hall) {
		return (RecyclerView) hall.getView().findViewById(R.id.fx_common_pulltorefresh_layout);
	}

	/** The title row whose text starts with title, or null. */
	private static View titleRow(RecyclerView list, String title) {
		// Only rows attached as children are scanned, so a row scrolled out of view counts as
		// absent and null comes back.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = (TextView) list.getChildAt(i).findViewById(R.id.live_item_name_text);
			if (name != null && name.getText().toString().startsWith(title)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the "more" of the hall's recommended section and opens the category page it starts. */
	private CategorySubListActivity openCategory() throws Exception {
		MainLiveHallFragment hall = openHall();
		// The click starts the category page from the hall's activity, and the intent is taken
		// from that activity's shadow.
		titleRow(hallList(hall), "推荐").findViewById(R.id.live_item_more_text).performClick();
		Intent intent = shadowOf(hall.getActivity()).getNextStartedActivity();
		assertEquals(CategorySubListActivity.class.getName(), intent.getComponent().getClassName());
		CategorySubListActivity page = Robolectric.buildActivity(CategorySubListActivity.class, intent).setup().get();
		final TextView empty = (TextView) page.findViewById(R.id.fx_common_empty_text);
		final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
		// Returns as soon as either rooms arrived or the empty text is shown, so both the full and
		// the empty case can use this helper.
		waitFor(() -> list.getAdapter().getItemCount() > 0 || empty.getVisibility() == View.VISIBLE);
		return page;
	}

	private static CategorySubView firstRoom(RecyclerView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Room rows are CategorySubView children; title rows are other view types and are
			// skipped.
			if (list.getChildAt(i) instanceof CategorySubView) {
				return (CategorySubView) list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void a1HallShowsBannersAndRoomsAndARoomTapEntersTheRoom() throws Exception {
		MainLiveHallFragment hall = openHall();
		// The full data gives three banners, and the first room row shows Ann.
		assertEquals(3, hall.banners.size());
		RecyclerView list = (RecyclerView) hall.getView().findViewById(R.id.fx_common_pulltorefresh_layout);
		CategorySubView room = firstRoom(list);
		assertNotNull(room);
		assertEquals("Ann", ((TextView) room.findViewById(R.id.fx_cate_nickname)).getText().toString());
		room.performClick();
		Intent enter = shadowOf(hall.getActivity()).getNextStartedActivity();
		assertEquals("com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity", enter.getComponent().getClassName());
		assertEquals("1001", enter.getStringExtra("roomId"));
	}

	@Test
	public void a2HallWithNoRoomsShowsNoBannersAndNoRooms() throws Exception {
		LiveSite.empty = true;
		MainLiveHallFragment hall = openHall();
		assertEquals(0, hall.banners.size());
		assertNull(firstRoom(hallList(hall)));
		// With no rooms the recommended title row still appears, with no room rows under it.
		assertNotNull(titleRow(hallList(hall), "推荐"));
	}

	@Test
	public void a3FollowRowShowsTheLiveFollowedRoomsAndHowManyAreLive() throws Exception {
		// user 701 follows the stars of rooms 1001 and 1004 (live) and 1003 (resting)
		LiveTestSupport.logIn("user701", "pw701");
		MainLiveHallFragment hall = openHall();
		// Bit 4 of loadFlags is waited for before the follow row is read, because index readiness
		// alone does not cover it.
		waitFor(() -> (hall.loadFlags & 4) != 0);
		RecyclerView list = hallList(hall);
		// "(2/3)" counts 2 live stars of the 3 followed. followedAnchors holds only the live ones,
		// in room order 1001 then 1004.
		assertEquals("我的关注(2/3)", ((TextView) titleRow(list, "我的关注").findViewById(R.id.live_item_name_text)).getText().toString());
		assertEquals(2, hall.followedAnchors.size());
		assertEquals(1001, hall.followedAnchors.get(0).getRoomId());
		assertEquals(1004, hall.followedAnchors.get(1).getRoomId());
	}

	@Test
	public void a4ANewAccountFollowsAStarInTheRoomAndTheFollowRowShowsIt() throws Exception {
		LiveTestSupport.register();
		ActivityController<LiveRoomActivity> room = LiveTestSupport.enterRoom("1002");
		waitFor(() -> LiveRoomHelper.getRoomInfo() != null);
		// the follow button takes one tap in half a second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		ShadowToast.reset();
		room.get().findViewById(R.id.follow_image).performClick();
		waitFor(() -> room.get().getString(R.string.fx_liveroom_follow_notice_success).equals(ShadowToast.getTextOfLatestToast()));
		// The room is torn down before the hall opens, so the hall's follow row is read after the
		// follow was sent.
		room.pause().stop().destroy();
		MainLiveHallFragment hall = openHall();
		waitFor(() -> (hall.loadFlags & 4) != 0);
		// The new account follows one live star, so the row reads "(1/1)" and lists room 1002.
		assertEquals("我的关注(1/1)", ((TextView) titleRow(hallList(hall), "我的关注").findViewById(R.id.live_item_name_text)).getText().toString());
		assertEquals(1002, hall.followedAnchors.get(0).getRoomId());
	}

	@Test
	public void b1MoreOfASectionOpensItsCategoryPageWhoseRoomTapEntersTheRoom() throws Exception {
		CategorySubListActivity page = openCategory();
		assertEquals("推荐", page.getTitle().toString());
		RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
		// the recommended group (type 6) holds rooms 1001, 1002 and 1005
		assertEquals(3, list.getAdapter().getItemCount());
		CategorySubView room = firstRoom(list);
		assertEquals("Ann", ((TextView) room.findViewById(R.id.fx_cate_nickname)).getText().toString());
		room.performClick();
		Intent enter = shadowOf(page).getNextStartedActivity();
		assertEquals("com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity", enter.getComponent().getClassName());
		assertEquals("1001", enter.getStringExtra("roomId"));
	}

	@Test
	public void b2CategoryPageWithNoRoomsShowsTheEmptyText() throws Exception {
		LiveSite.empty = true;
		CategorySubListActivity page = openCategory();
		TextView empty = (TextView) page.findViewById(R.id.fx_common_empty_text);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(page.getString(R.string.fx_category_empty), empty.getText().toString());
	}

	@Test
	public void b3CategoryPageLoadsTheNextPageWhenScrolledToItsEndAndSaysWhenItIsTheLast() throws Exception {
		// 3 rooms and 80 more: a full first page of 80, then a last page of 3
		LiveSite.extraRooms = 80;
		CategorySubListActivity page = openCategory();
		final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview);
		// The first page stops at 80 even though 83 rooms exist.
		assertEquals(80, list.getAdapter().getItemCount());
		// Scrolling to the last loaded item, 79, triggers the next page: 80 plus 3 gives 83, and
		// the last-page toast shows.
		list.smoothScrollToPosition(79);
		waitFor(() -> list.getAdapter().getItemCount() == 83);
		assertEquals("最后一页了", ShadowToast.getTextOfLatestToast());
		// no page past the last one
		list.smoothScrollToPosition(82);
		// Idling 20 times 50 ms, one second in all, gives any further page request time to arrive
		// before the count is checked again.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(83, list.getAdapter().getItemCount());
	}

	/** The entrance screen as the module's stop hook opens it. */
	private static FXEntranceActivity openEntrance() throws Exception {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		// the module's stop hook opens the entrance screen
		com.zaltatro.fanxing.core.common.base.AppNavigator.getDelegate().onStop(launcher);
		Intent intent = null;
		// goMainUi also starts the main screen, so every started intent is drained and the one for
		// FXEntranceActivity is kept.
		for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
			if (next.getComponent().getClassName().equals(FXEntranceActivity.class.getName())) {
				intent = next;
			}
		}
		assertEquals(FXEntranceActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FXEntranceActivity.class, intent).setup().get();
	}

	@Test
	public void c1EntranceScreenOffersTheDownload() throws Exception {
		FXEntranceActivity entrance = openEntrance();
		entrance.findViewById(R.id.down_tx).performClick();
		// Tapping download keeps the screen open and enqueues exactly one DownloadManager request.
		assertFalse(entrance.isFinishing());
		assertEquals(1, shadowOf((DownloadManager) entrance.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void c2AFailedDownloadIsDroppedAndHandedToTheBrowser() throws Exception {
		FXEntranceActivity entrance = openEntrance();
		entrance.findViewById(R.id.down_tx).performClick();
		DownloadManager dm = (DownloadManager) entrance.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = dm.query(new DownloadManager.Query());
		cursor.moveToFirst();
		// The only download's id is read from the first row of a query over all downloads.
		long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
		cursor.close();
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
		// The request is marked failed, then the completion broadcast with its id is delivered by
		// idling the main looper. The screen then shows the failure toast, removes the request so
		// the count is 0, and starts a browser view of the download URL from the application.
		request.setStatus(DownloadManager.STATUS_FAILED);
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("示例直播更新安装包下载失败,请重新下载!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, shadowOf(dm).getRequestCount());
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://download.appvendor.example/download/app_android", browser.getDataString());
	}
}
