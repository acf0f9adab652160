/*
 * Checks My mounts for user 701 against MountSite's data through StandInServer. Before each test
 * it logs in and walks from a bare launcher activity through FanxingManager.goMainUi,
 * FanxingActivity and My information to MyMountActivity. Each screen is built from the intent the
 * one before it started. It then waits for the three mounts to load. row() renders one list row to
 * a "name|days|tag|operation" string, and click() taps a row's button and waits for the list to
 * reload.
 */
package com.zaltatro.fanxing.core.modul.mount.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.mount.entity.MountInfo;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MountSite;
import standin.StandInServer;

/** My mounts, opened from My information, against the stand-in's mounts of user 701. */
@RunWith(RobolectricTestRunner.class)
public class MyMountTest {

	/**
	 * Shared by row() and click(), which read and tap the page's list.
	 */
	private MyMountActivity page;
	private ListView list;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		// The tests use, renew and delete mounts, so the data is restored first.
		MountSite.reset();
		logIn("user701", "pw701");
		// Only a context for goMainUi, whose started intent is then read from its shadow.
		Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
		FanxingManager.goMainUi(launcher);
		FanxingActivity main = Robolectric.buildActivity(FanxingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		MyInformationActivity info = LiveTestSupport.openMyInformation(main);
		info.findViewById(R.id.fx_myinfo_mounts).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		page = Robolectric.buildActivity(MyMountActivity.class, intent).setup().get();
		list = (ListView) page.findViewById(R.id.fx_mount_list);
		// The data holds three mounts, shown in the order Horse, Car, Ship.
		waitFor(() -> list.getAdapter().getCount() == 3);
	}

	@After
	public void leave() {
		// The login made in start() is dropped after each test.
		UserSession.clearSession();
		UserSession.clearUser();
	}

	/** A row as the list shows it: name, days left, tag (the tag's drawable id, 0 when hidden), operation. */
	private String row(int position) {
		// Passing null as convertView builds a new row from the adapter's current data on every
		// call.
		View row = list.getAdapter().getView(position, null, list);
		ImageView tag = (ImageView) row.findViewById(R.id.fx_mount_status);
		// A hidden tag gives 0, so the horse after the car is used reads "Horse|剩余10天|0|使用".
		return ((TextView) row.findViewById(R.id.fx_mount_name)).getText() + "|" + ((TextView) row.findViewById(R.id.fx_mount_time)).getText()
				+ "|" + (tag.getVisibility() == View.VISIBLE ? shadowOf(tag.getDrawable()).getCreatedFromResId() : 0) + "|"
				+ ((TextView) row.findViewById(R.id.fx_mount_operation)).getText();
	}

	private void click(int position, int button) throws Exception {
		// Kept so the wait can see when the adapter holds a different object at this place.
		MountInfo before = (MountInfo) list.getAdapter().getItem(position);
		list.getAdapter().getView(position, null, list).findViewById(button).performClick();
		// Done when the list is empty or the item here is a new object; Math.min keeps the index
		// in range after a delete, so deleting position 2 of 3 checks position 1.
		waitFor(() -> list.getAdapter().getCount() == 0 || list.getAdapter().getItem(Math.min(position, list.getAdapter().getCount() - 1)) != before);
	}

	@Test
	public void theListShowsDaysLeftAndTagsAndAMountIsUsedAndRenewed() throws Exception {
		assertEquals("Horse|剩余10天|" + R.drawable.fx_mount_use_tag + "|取消使用", row(0));
		assertEquals("Car|剩余30天|" + R.drawable.fx_mount_new_tag + "|使用", row(1));
		assertEquals("Ship|剩余0天|" + R.drawable.fx_mount_out_time_tag + "|删除", row(2));

		// use the car: it is the one in use now, the horse is put by
		click(1, R.id.fx_mount_operation);
		// Using the car put the horse by: its in-use tag is hidden and its operation turns back to
		// use.
		assertEquals("Horse|剩余10天|0|使用", row(0));
		assertEquals("Car|剩余30天|" + R.drawable.fx_mount_use_tag + "|取消使用", row(1));

		// renew the expired ship: 30 days more, no longer expired
		click(2, R.id.fx_mount_xufei);
		// Renewing sets 0 days left to 30 and drops the out-of-time tag.
		assertEquals("Ship|剩余30天|0|使用", row(2));
	}

	@Test
	public void theOperationDeletesAnExpiredMountAndStopsTheOneInUse() throws Exception {
		// On the expired ship the operation deletes it, so three rows become two.
		click(2, R.id.fx_mount_operation);
		assertEquals(2, list.getAdapter().getCount());
		// On the horse, which is in use, the same button stops it instead.
		click(0, R.id.fx_mount_operation);
		assertEquals("Horse|剩余10天|0|使用", row(0));
	}
}
