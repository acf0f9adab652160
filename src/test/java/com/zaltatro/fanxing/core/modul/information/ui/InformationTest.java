/*
 * Checks My information and the pages it opens (messages, fans, follows, feedback) under
 * Robolectric, with each test starting from a fresh process, a reset InfoSite and the hall
 * activity. Before opening a page, a test can set InfoSite.empty or InfoSite.extraFans to shape
 * what the server returns, and it can read InfoSite.RECEIVED to see what reached the server. The
 * open helper clicks a My information button, checks which activity that button asked for, then
 * builds that activity from the captured intent. Loading is asynchronous, so each list result is
 * awaited with waitFor. Most tests log in first; two check the logged-out path before logging in.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.openHall;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.information.entity.FansInfo;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.InfoSite;
import standin.StandInServer;

/** My information and the pages it leads to, from the live section (FanxingManager.goMainUi) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	/**
	 * The hall activity from start(); every open call reaches My information from it.
	 */
	private FanxingActivity main;

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		// Order matters: the hall must be built in the fresh process, and the reset gives each
		// test the same server data.
		freshProcess();
		InfoSite.reset();
		main = openHall().get();
	}

	/** Logs in through the login page as user 701 ("Me"). */
	private static void logIn() throws Exception {
		LiveTestSupport.logIn("user701", "pw701");
	}

	/** The module's onResume opens My information; a button there opens the page. */
	private <T extends Activity> T open(int button, Class<T> page) {
		MyInformationActivity info = LiveTestSupport.openMyInformation(main);
		info.findViewById(button).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		// Fails early if the button targets another page, before that page is built.
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	private static String name(ListAdapter adapter, int position, ListView parent) {
		// Builds a fresh row for the position with no recycled view, then reads the nickname text
		// shown in it.
		return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.fx_myinfo_fans_name)).getText().toString();
	}

	@Test
	public void myInformationShowsTheUserAndLeadsToTheLists() throws Exception {
		logIn();
		MyInformationActivity info = LiveTestSupport.openMyInformation(main);
		assertEquals("Me", ((TextView) info.findViewById(R.id.fx_myinfo_nickname)).getText().toString());
		int[] buttons = { R.id.fx_myinfo_messages, R.id.fx_myinfo_fans, R.id.fx_myinfo_follows, R.id.fx_myinfo_feedback };
		Class<?>[] pages = { MessageListActivity.class, FansListActivity.class, FollowsListActivity.class, ReportAvtivity.class };
		// buttons[i] pairs with pages[i], so both arrays must keep the same length and order;
		// getNextStartedActivity consumes each intent, so each check sees only the latest click.
		for (int i = 0; i < buttons.length; i++) {
			info.findViewById(buttons[i]).performClick();
			assertEquals(pages[i].getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void fansAndFollowsListTheUsersAndATapOpensTheGuestPage() throws Exception {
		logIn();
		FansListActivity fans = open(R.id.fx_myinfo_fans, FansListActivity.class);
		waitFor(() -> fans.adapter.getCount() == 3);
		ListView fansList = ((com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView) fans.findViewById(R.id.fx_common_pulltorefresh_layout)).getRefreshableView();
		assertEquals("Ann", name(fans.adapter, 0, fansList));
		// With rows present, the empty text stays hidden.
		assertEquals(View.GONE, fans.findViewById(R.id.fx_common_empty_text).getVisibility());
		// List position 1 opens the guest page for user 502, carried in the "userId" extra.
		fansList.performItemClick(null, 1, 0);
		Intent guest = shadowOf(fans).getNextStartedActivity();
		assertEquals("com.zaltatro.fanxing.core.modul.information.ui.GuestInformationActivity", guest.getComponent().getClassName());
		assertEquals(502L, guest.getLongExtra("userId", 0));

		FollowsListActivity follows = open(R.id.fx_myinfo_follows, FollowsListActivity.class);
		waitFor(() -> follows.adapter.getCount() == 3);
		// FollowsListActivity exposes its list as the listView field, while the fans list is
		// looked up by id.
		ListView followList = follows.listView.getRefreshableView();
		assertEquals("Cai", name(follows.adapter, 1, followList));
		assertEquals(504L, ((FollowInfo) follows.adapter.getItem(2)).followUserId);
		// a tap within 500 ms of the last one is refused
		followList.performItemClick(null, 2, 0);
		assertEquals(null, shadowOf(follows).getNextStartedActivity());
		// Advancing the main looper clock by 600 ms moves past the 500 ms window, so the same tap
		// is now accepted and opens 504's page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		followList.performItemClick(null, 2, 0);
		assertEquals(504L, shadowOf(follows).getNextStartedActivity().getLongExtra("userId", 0));
	}

	@Test
	public void emptyListsShowTheirEmptyTexts() throws Exception {
		logIn();
		// Set before the first page opens, so each list's first load already comes back empty.
		InfoSite.empty = true;
		FansListActivity fans = open(R.id.fx_myinfo_fans, FansListActivity.class);
		TextView fansEmpty = (TextView) fans.findViewById(R.id.fx_common_empty_text);
		// The empty text is shown only after the load returns, so the test waits for it to become
		// visible.
		waitFor(() -> fansEmpty.getVisibility() == View.VISIBLE);
		assertEquals("您当前还没有粉丝哦", fansEmpty.getText().toString());
		FollowsListActivity follows = open(R.id.fx_myinfo_follows, FollowsListActivity.class);
		TextView followsEmpty = (TextView) follows.findViewById(R.id.fx_common_empty_text);
		waitFor(() -> followsEmpty.getVisibility() == View.VISIBLE);
		assertEquals("您还没有关注的艺人", followsEmpty.getText().toString());
		MessageListActivity messages = open(R.id.fx_myinfo_messages, MessageListActivity.class);
		TextView messagesEmpty = (TextView) messages.findViewById(R.id.fx_common_empty_text);
		waitFor(() -> messagesEmpty.getVisibility() == View.VISIBLE);
		assertEquals("还没有留言", messagesEmpty.getText().toString());
	}

	@Test
	public void listsOpenTheLoginPageWhenLoggedOutAndLoadAfterTheLogin() throws Exception {
		FansListActivity fans = open(R.id.fx_myinfo_fans, FansListActivity.class);
		// Logged out, the fans page starts LoginActivity and loads nothing.
		assertEquals(LoginActivity.class.getName(), shadowOf(fans).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, fans.adapter.getCount());
		logIn();
		// The same page instance fills in after the login without being reopened.
		waitFor(() -> fans.adapter.getCount() == 3);
	}

	@Test
	public void fansPageThroughTwentyAtATimeAndStopAtTheLastPage() throws Exception {
		logIn();
		// The three base fans plus 30 extra make 33: the first page holds 20, and the next page
		// brings the last 13.
		InfoSite.extraFans = 30;
		FansListActivity fans = open(R.id.fx_myinfo_fans, FansListActivity.class);
		waitFor(() -> fans.adapter.getCount() == 20);
		assertTrue(fans.pullRefresh.hasMore());
		fans.pullRefresh.loadPage(true);
		waitFor(() -> fans.adapter.getCount() == 33);
		assertFalse(fans.pullRefresh.hasMore());
		// Index 32 is the last of the 33 rows and holds the 30th extra fan.
		assertEquals("Fan 30", fans.adapter.getFansInfo(32).nickName);
		// a refresh starts again from the first page
		fans.pullRefresh.onRefresh();
		// After the refresh, the count drops back from 33 to 20.
		waitFor(() -> fans.adapter.getCount() == 20);
	}

	@Test
	public void messagesListLeaveAndDeleteWithTheirTimes() throws Exception {
		logIn();
		MessageListActivity messages = open(R.id.fx_myinfo_messages, MessageListActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.fx_message_list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// newest first; the time is the server's seconds in the local time zone
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Eve says hi", ((TextView) row.findViewById(R.id.content_text)).getText().toString());
		// The expected text uses the same pattern and the JVM's default zone, and the seconds are
		// multiplied by 1000 for Date, so the check holds on any machine's zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1500007200L * 1000)),
				((TextView) row.findViewById(R.id.time_text)).getText().toString());

		// leave a message on the own board: it shows first without a reload
		((EditText) messages.findViewById(R.id.fx_input_edit)).setText("my own note");
		messages.findViewById(R.id.fx_input_send).performClick();
		// The count goes from 3 to 4 with the note at index 0, with no reload.
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("my own note", ((MessageInfo) list.getAdapter().getItem(0)).content);

		// a tap replies to the message's sender, with the prefix the controller adds
		row = list.getAdapter().getView(2, null, list);
		row.performClick();
		assertEquals("回复Bo:", ((EditText) messages.findViewById(R.id.fx_input_edit)).getHint().toString());
		((EditText) messages.findViewById(R.id.fx_input_edit)).setText("thanks");
		messages.findViewById(R.id.fx_input_send).performClick();
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("回复Bo:thanks", ((MessageInfo) list.getAdapter().getItem(0)).content);
		// The reply is stored with userId 502, Bo's id.
		assertEquals(502L, ((MessageInfo) list.getAdapter().getItem(0)).userId);

		// long press, delete: gone here and on the server
		list.getAdapter().getView(1, null, list).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.delete_btn).getVisibility());
		menu.findViewById(R.id.delete_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("Eve says hi", ((MessageInfo) list.getAdapter().getItem(1)).content);
		// A new page loads from the server, so its count of three shows that the note was deleted
		// there and not only in the local adapter.
		MessageListActivity again = open(R.id.fx_myinfo_messages, MessageListActivity.class);
		ListView againList = (ListView) again.findViewById(R.id.fx_message_list);
		waitFor(() -> againList.getAdapter().getCount() == 3);
	}

	@Test
	public void aNewAccountLeavesAMessageOnItsOwnBoardAndDeletesIt() throws Exception {
		LiveTestSupport.register();
		// A freshly registered account has an empty board, so the count goes 0, then 1, then 0.
		MessageListActivity messages = open(R.id.fx_myinfo_messages, MessageListActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.fx_message_list);
		((EditText) messages.findViewById(R.id.fx_input_edit)).setText("first note");
		messages.findViewById(R.id.fx_input_send).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("first note", ((MessageInfo) list.getAdapter().getItem(0)).content);
		list.getAdapter().getView(0, null, list).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void feedbackAsksAGuestToLogInFirstThenIsSent() throws Exception {
		ReportAvtivity report = open(R.id.fx_myinfo_feedback, ReportAvtivity.class);
		((EditText) report.findViewById(R.id.fx_report_content)).setText("more rooms please");
		report.findViewById(R.id.fx_report_submit).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请先登录再进行该操作", shadowOf(ask).getMessage().toString());
		// Idling lets the positive button's click run, so the page starts login for a result with
		// request code 99; nothing has reached the server yet.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult login = shadowOf(report).getNextStartedActivityForResult();
		assertEquals(99, login.requestCode);
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertTrue(InfoSite.RECEIVED.isEmpty());

		logIn();
		// The same page, still open, submits after the login, finishes itself and shows a toast;
		// the server records the text as "suggest:" followed by the content.
		report.findViewById(R.id.fx_report_submit).performClick();
		waitFor(() -> report.isFinishing());
		assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("suggest:more rooms please", InfoSite.RECEIVED.get(0));
	}

	@Test
	public void feedbackWithNoTextStaysOpenWithTheServersReason() throws Exception {
		logIn();
		ReportAvtivity report = open(R.id.fx_myinfo_feedback, ReportAvtivity.class);
		// Clears toasts left by the login, so the wait only sees the toast from this submit.
		ShadowToast.reset();
		report.findViewById(R.id.fx_report_submit).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
	}
}
