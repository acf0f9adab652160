package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.enterFromHall;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseFragment;
import com.zaltatro.fanxing.core.modul.liveroom.event.ViewerCountChangedEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.core.socket.SocketClient;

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

import de.greenrobot.event.EventBus;
import standin.GiftSite;
import standin.SeatSite;
import standin.StandInServer;

/**
 * The room's tabs (chat, VIP seats, more), seat grabs, the viewers dialog and the fans list, in a room
 * opened from the hall against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class RoomTabsTest {

	private ActivityController<LiveRoomActivity> room;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
		SeatSite.reset();
	}

	@After
	public void leave() {
		leaveRoom(room);
	}

	/** The next tap comes after the click guard's half second. */
	private static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static ViewGroup seats(LiveRoomActivity activity) {
		return (ViewGroup) activity.findViewById(R.id.seat_layout);
	}

	private static String seatName(LiveRoomActivity activity, int index) {
		TextView name = (TextView) seats(activity).getChildAt(index).findViewById(R.id.name_text);
		return name.getVisibility() == View.VISIBLE ? name.getText().toString() : "";
	}

	private static AlertDialog ticketDialog(LiveRoomActivity activity, int seat, String tickets) {
		later();
		seats(activity).getChildAt(seat).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.ticket_count_edit)).setText(tickets);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	private static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.user_name_text);
			text.append(name != null ? name.getText() : ((TextView) row.findViewById(R.id.title_text)).getText()).append('|');
		}
		return text.toString();
	}

	@Test
	public void theSeatsTabListsTheSeatsAndTheFansAndAGrabTakesASeat() throws Exception {
		logIn("user701", "pw701");
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		activity.findViewById(R.id.tab_guests_layout).performClick();
		waitFor(() -> "Kay".equals(seatName(activity, 0)));
		assertEquals("", seatName(activity, 1));
		ListView list = (ListView) activity.findViewById(R.id.fx_common_pulltorefresh_layout);
		waitFor(() -> list.getAdapter().getCount() > 1);
		// under the seats (the list's header), the fans by type, ranked by what they gave; an empty type has no header
		assertEquals("本场粉丝榜|Kay|Lee|本周粉丝榜|Kay|Lee|Ned|", rows(list));

		// the empty second seat costs one ticket: the stand-in seats Me (701) and the room hears of it
		AlertDialog dialog = ticketDialog(activity, 1, "1");
		assertTrue(!dialog.isShowing());
		waitFor(() -> "Me".equals(seatName(activity, 1)));
		assertEquals(900.0, GiftSite.coins.get(701L), 0);
	}

	@Test
	public void aRefusedGrabShowsWhy() throws Exception {
		// the app learns 702's balance at login: 100 coins, one ticket
		GiftSite.coins.put(702L, 100.0);
		logIn("user702", "pw702");
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		activity.findViewById(R.id.tab_guests_layout).performClick();
		waitFor(() -> "Kay".equals(seatName(activity, 0)));

		// Kay's seat costs ten tickets: five are refused and the dialog stays open
		AlertDialog dialog = ticketDialog(activity, 0, "5");
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.fx_liveroom_vip_ticket_not_enough), ShadowToast.getTextOfLatestToast());
		dialog.dismiss();
		// the app thinks the coins are there, but 702 has spent all but five since: the stand-in's message shows
		GiftSite.coins.put(702L, 5.0);
		ticketDialog(activity, 1, "1");
		waitFor(() -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", seatName(activity, 1));
		// two tickets are more than the balance the app knows: the recharge prompt opens
		ticketDialog(activity, 1, "2");
		assertEquals("星币余额不足，请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		// a guest is sent to log in
		UserHelper.logout(activity);
		later();
		seats(activity).getChildAt(2).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTabsSwitchAndTheMoreTabsAudienceItemListsTheViewers() throws Exception {
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.middle_pager);
		int[] tabs = { R.id.tab_public_chat_layout, R.id.tab_private_chat_layout, R.id.tab_guests_layout, R.id.tab_more_layout };
		for (int i = tabs.length - 1; i >= 0; i--) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			for (int t = 0; t < tabs.length; t++) {
				assertEquals(t == i, activity.findViewById(tabs[t]).isSelected());
			}
		}
		activity.findViewById(R.id.tab_more_layout).performClick();
		ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gridlayout);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++) {
			titles.append(((TextView) grid.getChildAt(i).findViewById(R.id.title_text)).getText()).append('|');
		}
		assertEquals("观众|分享|礼物动态|周星|广播|飞屏|挖宝|充值|", titles.toString());

		later();
		grid.getChildAt(0).performClick();
		Dialog viewers = ShadowDialog.getLatestDialog();
		assertTrue(viewers.isShowing());
		int count = LiveRoomHelper.getRoomInfo().viewerNum;
		assertEquals("在线观众(" + count + ")", ((TextView) viewers.findViewById(R.id.living_audiences_text)).getText().toString());
		ListView list = (ListView) viewers.findViewById(R.id.fx_common_pulltorefresh_layout);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// the star and the viewers, without the one in cloaking mode; the star and the admin carry a flag
		assertEquals("Star501|Kay|Lee|Ned|", rows(list));
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.user_flag_image).getVisibility());
		assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.user_flag_image).getVisibility());
		// a new viewer count shows in the open dialog's title
		LiveRoomHelper.getRoomInfo().viewerNum = count + 1;
		EventBus.getDefault().post(new ViewerCountChangedEvent());
		assertEquals("在线观众(" + (count + 1) + ")", ((TextView) viewers.findViewById(R.id.living_audiences_text)).getText().toString());
	}

	@Test
	public void message1201OpensTheRoomsFansList() throws Exception {
		room = enterFromHall();
		LiveRoomActivity activity = room.get();
		waitFor(() -> SocketClient.isConnected());
		activity.handleMessage(BaseFragment.obtainMessage(1201));
		Dialog fans = ShadowDialog.getLatestDialog();
		assertTrue(fans.isShowing());
		ListView list = (ListView) fans.findViewById(R.id.fx_common_pulltorefresh_layout);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("本场粉丝榜|Kay|Lee|本周粉丝榜|Kay|Lee|Ned|", rows(list));
		TextView rank = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.rank_text);
		assertEquals("1", rank.getText().toString());
	}
}
