/*
 * Exercises the room's gift panel against the local servers that StandInServer starts, with
 * GiftSite holding each user's coins and storehouse counts. Every test opens the panel from the
 * bottom bar, picks an item with itemOf, and sends it through the number dialog with
 * sendWithNumber. It then checks three things: GiftSite's records, the toasts and dialogs that
 * appear, and the rows that arrive in the public chat list. The setup logs in as user701, enters a
 * room from the hall, and waits for the room info and the socket before any test starts, so the
 * helpers can assume a live room.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.enterFromHall;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BasePresenter;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.recharge.ui.RechargeActivity;
import com.zaltatro.fanxing.core.socket.SocketClient;
import com.zaltatro.fanxing.core.socket.entity.GiftSendMsg;
import com.zaltatro.fanxing.core.view.GiftAnimalLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GiftSite;
import standin.StandInServer;

/** The room's gift panel, its sends by coins and from the storehouse, and the gift dynamics, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class GiftStoreTest {

	private ActivityController<LiveRoomActivity> room;
	private LiveRoomActivity activity;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		logIn("user701", "pw701");
		room = enterFromHall();
		activity = room.get();
		// Later steps read the chat list and send over the room, so nothing proceeds until
		// LiveRoomHelper has the room info and SocketClient reports a connection.
		waitFor(() -> LiveRoomHelper.getRoomInfo() != null && SocketClient.isConnected());
	}

	@After
	public void leave() {
		leaveRoom(room);
	}

	/** The bottom bar's gift button opens the panel; it shows once the stand-in's gift list is in. */
	private Dialog openPanel() throws Exception {
		// the bottom bar takes one tap in half a second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		activity.findViewById(R.id.liveroom_gift_text).performClick();
		// The tap has just opened the panel, so the newest dialog is the panel itself.
		Dialog panel = ShadowDialog.getLatestDialog();
		// itemOf returns null until the gift list has arrived and the pager has built its pages,
		// so a known item ("Rose") showing up marks the panel as ready.
		waitFor(() -> itemOf(panel, R.id.gift_viewpager, "Rose") != null);
		return panel;
	}

	/** The gift item on the pager's pages that shows the named gift. */
	private static View itemOf(Dialog panel, int pagerId, String name) {
		// Only the pages the pager currently holds as children are searched. A gift on a page that
		// has not been created yet is not found.
		ViewPager pager = (ViewPager) panel.findViewById(pagerId);
		for (int p = 0; p < pager.getChildCount(); p++) {
			ViewGroup page = (ViewGroup) pager.getChildAt(p);
			for (int i = 0; i < page.getChildCount(); i++) {
				// Each item carries its GiftListInfo.GiftList under the R.id.gridlayout tag.
				// Children without that tag are skipped.
				GiftListInfo.GiftList gift = (GiftListInfo.GiftList) page.getChildAt(i).getTag(R.id.gridlayout);
				if (gift != null && name.equals(gift.name)) {
					return page.getChildAt(i);
				}
			}
		}
		// Returns null when no held page shows the name. openPanel relies on this null to keep
		// waiting.
		return null;
	}

	/** Opens the number dialog from the panel, picks the number and taps its send. */
	private static void sendWithNumber(Dialog panel, int number) {
		panel.findViewById(R.id.gift_number_text).performClick();
		// Tapping the number text opens a separate dialog, which is now the newest one.
		Dialog numbers = ShadowDialog.getLatestDialog();
		ViewGroup grid = (ViewGroup) numbers.findViewById(R.id.gridlayout);
		for (int i = 0; i < grid.getChildCount(); i++) {
			// The number buttons are tagged with Integer values. If no tag equals the requested
			// number, nothing is clicked and the send uses the dialog's current choice.
			if (Integer.valueOf(number).equals(grid.getChildAt(i).getTag())) {
				grid.getChildAt(i).performClick();
			}
		}
		// The send button inside the number dialog does the sending, not the panel's own send
		// button.
		numbers.findViewById(R.id.send_gift_text).performClick();
	}

	private Object lastChatItem(Class<?> kind) {
		// The public chat page is found by the tag a FragmentPagerAdapter gives its pages,
		// "android:switcher:<pager id>:<position>", here position 0.
		ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.middle_pager + ":0").getView().findViewById(R.id.list_view);
		// Scans from the end so that the newest row of the requested kind is returned. Returns
		// null if there is none.
		for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
			if (kind.isInstance(list.getAdapter().getItem(i))) {
				return list.getAdapter().getItem(i);
			}
		}
		return null;
	}

	@Test
	public void aChosenGiftPaysWithCoinsAndShowsInTheRoomUnlessNoneIsChosenOrTheCoinsCannotPay() throws Exception {
		Dialog panel = openPanel();
		// The account starts with 1000 coins, and the gift is addressed to the room's performer,
		// Ann.
		assertEquals("1000", ((TextView) panel.findViewById(R.id.account_total_balance_text)).getText().toString());
		assertEquals("Ann", ((TextView) panel.findViewById(R.id.gift_to_name_text)).getText().toString());

		// nothing chosen yet: the panel says so and sends nothing
		panel.findViewById(R.id.send_gift_btn).performClick();
		assertEquals(activity.getString(R.string.fx_liveroom_gift_send_gift_tips), ShadowToast.getTextOfLatestToast());

		// one car at 500 coins: the stand-in takes them, the room gets the gift, its animation plays
		View car = itemOf(panel, R.id.gift_viewpager, "Car");
		car.performClick();
		assertTrue(car.isSelected());
		sendWithNumber(panel, 1);
		waitFor(() -> lastChatItem(GiftSendMsg.class) != null);
		// One Car costs 500, so 1000 − 500 leaves 500 on the server.
		assertEquals(500.0, GiftSite.coins.get(701L), 0.001);
		GiftSendMsg line = (GiftSendMsg) lastChatItem(GiftSendMsg.class);
		assertEquals("Car", line.content.giftname);
		assertEquals(1, line.content.num);
		// Gift animations run inside GiftAnimalLayout views, so a positive count means one is
		// playing.
		waitFor(() -> animalCount() > 0);

		// ten cars cost 5000, more than the balance: the recharge prompt, and nothing is taken
		panel = openPanel();
		itemOf(panel, R.id.gift_viewpager, "Car").performClick();
		// 10 × 500 = 5000 coins against a balance of 500, so the send must be refused.
		sendWithNumber(panel, 10);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt instanceof AlertDialog && prompt.isShowing());
		// The refused send leaves the server's balance at 500.
		assertEquals(500.0, GiftSite.coins.get(701L), 0.001);
		// its confirm opens the recharge page
		((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the confirm button, so the start of the recharge page is
		// recorded before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private int animalCount() {
		// The count starts from the room's root view.
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.liveroom_root);
		return countAnimals(root);
	}

	private static int countAnimals(View view) {
		// A GiftAnimalLayout contributes its direct child count and is not searched further down.
		if (view instanceof GiftAnimalLayout) {
			return ((GiftAnimalLayout) view).getChildCount();
		}
		int count = 0;
		// Other containers add up their children's counts. Plain views count as 0.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				count += countAnimals(((ViewGroup) view).getChildAt(i));
			}
		}
		return count;
	}

	@Test
	public void aStorehouseSendLowersTheOwnedCountAndNoMoreThanIsOwnedGoes() throws Exception {
		Dialog panel = openPanel();
		// Switching to the storehouse fills a second pager, which itemOf then searches by its own
		// id.
		panel.findViewById(R.id.gift_storehouse).performClick();
		waitFor(() -> itemOf(panel, R.id.storehouse_viewpager, "Rose") != null);
		View rose = itemOf(panel, R.id.storehouse_viewpager, "Rose");
		// The owned count for this gift starts at 3.
		assertEquals("3", ((TextView) rose.findViewById(R.id.storehouse_count)).getText().toString());
		rose.performClick();
		sendWithNumber(panel, 1);
		// After one is sent, index 1 of GiftSite's entry 9001 for user 701 must move from 3 to 2.
		waitFor(() -> GiftSite.storehouse.get(701L).get(9001)[1] == 2);

		// the storehouse reloads with the count the stand-in now holds; ten are more than are owned
		Dialog again = openPanel();
		// The panel reloads its storehouse asynchronously, so the test waits both for the item to
		// exist and for its label to read the new count of 2.
		waitFor(() -> itemOf(again, R.id.storehouse_viewpager, "Rose") != null && "2".equals(((TextView) itemOf(again,
				R.id.storehouse_viewpager, "Rose").findViewById(R.id.storehouse_count)).getText().toString()));
		itemOf(again, R.id.storehouse_viewpager, "Rose").performClick();
		// Sending 10 with only 2 owned is refused in the app: the "not enough" toast appears and
		// the server's count stays at 2.
		sendWithNumber(again, 10);
		assertEquals(activity.getString(R.string.fx_liveroom_gift_send_gift_not_enough), ShadowToast.getTextOfLatestToast());
		assertEquals(2, GiftSite.storehouse.get(701L).get(9001)[1]);
		// coins are untouched by storehouse sends
		assertEquals(1000.0, GiftSite.coins.get(701L), 0.001);

		// a category tab goes back to the paid gifts, at that category's first page
		((ViewGroup) again.findViewById(R.id.pager_title_strip)).getChildAt(1).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.gift_viewpager_layout).getVisibility());
		assertEquals(View.INVISIBLE, again.findViewById(R.id.storehouse_viewpager_layout).getVisibility());
		assertEquals(1, ((ViewPager) again.findViewById(R.id.gift_viewpager)).getCurrentItem());
	}

	@Test
	public void giftDynamicsListTheRoomsSends() throws Exception {
		Dialog panel = openPanel();
		itemOf(panel, R.id.gift_viewpager, "Kiss").performClick();
		sendWithNumber(panel, 10);
		// Ten Kisses take the balance from 1000 to 900, which puts one Kiss at 10 coins.
		waitFor(() -> GiftSite.coins.get(701L) == 900.0);

		// Message 1204, handed straight to the activity, opens the gift dynamics dialog.
		activity.handleMessage(BasePresenter.obtainMessage(1204));
		Dialog dynamics = ShadowDialog.getLatestDialog();
		ListView list = ((com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView) dynamics
				.findViewById(R.id.fx_common_pulltorefresh_layout)).getRefreshableView();
		// The list fills after a load, so the test waits until the adapter has at least one row.
		waitFor(() -> list.getAdapter().getCount() > 0);
		// The row is built straight from the adapter, so its texts can be read without the list
		// laying it out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Me", ((TextView) row.findViewById(R.id.gift_sender_name)).getText().toString());
		// The count is shown as "X" followed by the number sent.
		assertEquals("X10", ((TextView) row.findViewById(R.id.gift_count)).getText().toString());
		assertNotNull(((TextView) row.findViewById(R.id.gift_send_time)).getText());
	}
}
