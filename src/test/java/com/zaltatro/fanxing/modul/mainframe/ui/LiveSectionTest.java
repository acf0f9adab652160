package com.zaltatro.fanxing.modul.mainframe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.FanxingManager;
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
		LiveSite.empty = false;
	}

	private MainLiveHallFragment openHall() throws Exception {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		FanxingActivity main = Robolectric.buildActivity(FanxingActivity.class, intent).setup().get();
		final MainLiveHallFragment hall = (MainLiveHallFragment) main.getSupportFragmentManager().getFragments().get(0);
		waitFor(() -> hall.indexEntity != null && !hall.indexStale && (hall.loadFlags & 0x30) == 0);
		return hall;
	}

	private static CategorySubView firstRoom(RecyclerView list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof CategorySubView) {
				return (CategorySubView) list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void a1HallShowsBannersAndRoomsAndARoomTapEntersTheRoom() throws Exception {
		MainLiveHallFragment hall = openHall();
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
	public void c1EntranceScreenOffersTheDownload() throws Exception {
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		// the module's stop hook opens the entrance screen
		com.zaltatro.fanxing.core.common.base.AppNavigator.getDelegate().onStop(launcher);
		Intent intent = null;
		for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
			if (next.getComponent().getClassName().equals(FXEntranceActivity.class.getName())) {
				intent = next;
			}
		}
		assertEquals(FXEntranceActivity.class.getName(), intent.getComponent().getClassName());
		FXEntranceActivity entrance = Robolectric.buildActivity(FXEntranceActivity.class, intent).setup().get();
		entrance.findViewById(R.id.down_tx).performClick();
		assertFalse(entrance.isFinishing());
		assertEquals(1, shadowOf((android.app.DownloadManager) entrance.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount());
	}
}
