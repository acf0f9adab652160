/*
 * Drives the guest profile page under Robolectric, reaching it through the same clicks a user
 * makes: the My information page, its fans list, then the row of fan 502. Each test starts from a
 * fresh process and a reset InfoSite, and logs in as user701 before any page opens. The page loads
 * over the network, so the helpers poll with waitFor until the nickname or the follow label
 * changes instead of asserting at once. tapBo returns only the intent, so one intent can build
 * several copies of the page, which the second test uses to act from an out-of-date copy.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.openHall;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.InfoSite;
import standin.StandInServer;

/** The guest page, reached as the program does: My information, the fans list, a tap on a fan. */
@RunWith(RobolectricTestRunner.class)
public class GuestInformationTest {

	/**
	 * The hall activity opened in start(); tapBo opens My information from it.
	 */
	private FanxingActivity main;

	@BeforeClass
	public static void server() throws Exception {
		// The server runs once for the whole class, while per-test state is reset in start().
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		// freshProcess comes first so the hall is built in a clean process, and the reset clears
		// server-side follows and messages that an earlier test may have left behind.
		freshProcess();
		InfoSite.reset();
		main = openHall().get();
		LiveTestSupport.logIn("user701", "pw701");
	}

	/** Fan "Bo" (502), whom 701 does not follow. */
	private Intent tapBo() throws Exception {
		MyInformationActivity info = LiveTestSupport.openMyInformation(main);
		info.findViewById(R.id.fx_myinfo_fans).performClick();
		FansListActivity fans = Robolectric.buildActivity(FansListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		// The fans load asynchronously, so the test waits for all three rows before tapping; a tap
		// any earlier would land on an empty list.
		waitFor(() -> fans.adapter.getCount() == 3);
		ListView list = ((PullToRefreshListView) fans.findViewById(R.id.fx_common_pulltorefresh_layout)).getRefreshableView();
		list.performItemClick(null, 1, 0);
		// Returns the intent rather than an activity, so open() can build the guest page from it
		// more than once.
		return shadowOf(fans).getNextStartedActivity();
	}

	private static GuestInformationActivity open(Intent guest) throws Exception {
		GuestInformationActivity page = Robolectric.buildActivity(GuestInformationActivity.class, guest).setup().get();
		TextView name = (TextView) page.findViewById(R.id.fx_guest_nickname);
		// The nickname reading "Bo" marks the end of the profile load; the follow label is only
		// checked after that.
		waitFor(() -> "Bo".equals(name.getText().toString()));
		return page;
	}

	private static String follow(GuestInformationActivity page) {
		return ((TextView) page.findViewById(R.id.fx_guest_follow)).getText().toString();
	}

	@Test
	public void guestPageShowsTheUserFollowsUnfollowsAndReports() throws Exception {
		Intent guest = tapBo();
		GuestInformationActivity page = open(guest);
		// One click flips the label and shows a toast; the second click reverses both, so the test
		// ends with 502 unfollowed.
		assertEquals("关注", follow(page));
		page.findViewById(R.id.fx_guest_follow).performClick();
		waitFor(() -> "取消关注".equals(follow(page)));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.fx_guest_follow).performClick();
		waitFor(() -> "关注".equals(follow(page)));
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.fx_guest_report).performClick();
		Intent report = shadowOf(page).getNextStartedActivity();
		assertEquals(ReportAvtivity.class.getName(), report.getComponent().getClassName());
		// The report intent names the viewed user, 502, and report type 1.
		assertEquals(502L, report.getLongExtra("toUserId", 0));
		assertEquals(1, report.getIntExtra("reportType", 0));

		// a message written in the page's input bar goes onto Bo's board (the send also reloads the board,
		// which may answer before the message is in: the next visit shows it)
		((EditText) page.findViewById(R.id.fx_input_edit)).setText("hello Bo");
		page.findViewById(R.id.fx_input_send).performClick();
		// Idling the main looper lets the click run and show its progress dialog, so
		// getLatestDialog returns the send's dialog and not an older one.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog sending = ShadowDialog.getLatestDialog();
		waitFor(() -> !sending.isShowing());
		// A new page built from the same intent reloads the board; its first entry is the new
		// message, sent from 701.
		GuestInformationActivity again = open(guest);
		waitFor(() -> again.adapter.getCount() > 0 && "hello Bo".equals(again.adapter.getItem(0).content));
		assertEquals(701L, again.adapter.getItem(0).fromUserId);
	}

	/** A follow the server already holds (error 1111015) counts as followed; a guest is sent to log in. */
	@Test
	public void followAlreadyHeldCountsAsFollowedAndAGuestMustLogIn() throws Exception {
		Intent guest = tapBo();
		GuestInformationActivity first = open(guest);
		// Both copies load in the unfollowed state; stale is not refreshed when first follows, so
		// it still shows the old label.
		GuestInformationActivity stale = open(guest);
		first.findViewById(R.id.fx_guest_follow).performClick();
		waitFor(() -> "取消关注".equals(follow(first)));
		assertEquals("关注", follow(stale));
		// stale sends a follow that the server already holds; it still ends on the followed label
		// with the success toast.
		stale.findViewById(R.id.fx_guest_follow).performClick();
		waitFor(() -> "取消关注".equals(follow(stale)));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

		UserHelper.logout(stale);
		// After logout the click starts LoginActivity at once, so the next started activity can be
		// checked without waiting.
		stale.findViewById(R.id.fx_guest_follow).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
	}
}
