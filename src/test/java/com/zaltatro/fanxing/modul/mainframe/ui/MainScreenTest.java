/*
 * Tests FanxingActivity's second page of followed stars and the titles of pages the section opens,
 * starting from LiveTestSupport.openHall, whose controller allows get and recreate. StandInServer
 * starts once per class, and each test gets a fresh process and a reset InfoSite. rows turns the
 * tab's attached rows into strings, a star's nickname for a CategorySubView and the title text for
 * anything else. followedMore finds the hall's "more" view tagged with Integer 1. The followed-row
 * tests expect five rows: two group titles and three stars.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.logIn;
import static com.zaltatro.fanxing.LiveTestSupport.openHall;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.LiveTestSupport;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoListActivity;
import com.zaltatro.fanxing.core.modul.recharge.ui.RechargeActivity;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.entrance.ui.FXEntranceActivity;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.InfoSite;
import standin.StandInServer;

/** The main screen's second tab (the followed stars) and the titles of the pages the section opens, from the live section (FanxingManager.goMainUi) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Before
	public void start() throws Exception {
		freshProcess();
		InfoSite.reset();
	}

	/** The rows the tab shows: group titles and the stars' names. */
	private static List<String> rows(RecyclerView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A star row is read from the CategoryAnchorInfo in its tag, not from its text views.
			// Any other row is read as a group title.
			rows.add(row instanceof CategorySubView ? ((CategoryAnchorInfo) row.getTag()).getNickName()
					: ((TextView) row.findViewById(R.id.live_item_name_text)).getText().toString());
		}
		return rows;
	}

	private static View followedMore(RecyclerView hall) {
		for (int i = 0; i < hall.getChildCount(); i++) {
			View more = hall.getChildAt(i).findViewById(R.id.live_item_more_text);
			// Comparing from Integer.valueOf(1) makes a null or non-Integer tag simply not match.
			if (more != null && Integer.valueOf(1).equals(more.getTag())) {
				return more;
			}
		}
		return null;
	}

	@Test
	public void theFollowedRowsMoreShowsTheStarsLiveThenRestingAndATapEntersTheRoom() throws Exception {
		logIn("user701", "pw701");
		FanxingActivity main = openHall().get();
		RecyclerView hall = (RecyclerView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fx_common_pulltorefresh_layout);
		waitFor(() -> followedMore(hall) != null);
		followedMore(hall).performClick();
		// The tap switches the view pager to page 1 instead of starting an activity.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		RecyclerView tab = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView();
		waitFor(() -> rows(tab).size() == 5);
		// Live stars come first under their title, then resting ones, so child 2 is Dan, whose
		// room is 1004.
		assertEquals(Arrays.asList("正在直播", "Ann", "Dan", "休息中", "Cai"), rows(tab));
		tab.getChildAt(2).performClick();
		Intent enter = shadowOf(main).getNextStartedActivity();
		assertEquals(LiveRoomActivity.class.getName(), enter.getComponent().getClassName());
		assertEquals("1004", enter.getStringExtra("roomId"));
	}

	@Test
	public void aGuestOnTheTabIsAskedToLogInAndThenSeesTheStars() throws Exception {
		FanxingActivity main = openHall().get();
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
		// A guest moving to page 1 gets an alert dialog. Its positive button starts the login page
		// whose intent logIn is then given.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("登录后才能进行该操作", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		logIn(shadowOf(main).getNextStartedActivity(), "user701", "pw701");
		RecyclerView tab = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView();
		waitFor(() -> rows(tab).size() == 5);
	}

	@Test
	public void afterTheScreenTurnsTheSecondTabStillShowsTheStars() throws Exception {
		logIn("user701", "pw701");
		// recreate rebuilds the activity as a screen turn would. The page's fragment is found by
		// FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tag, not by list
		// position.
		FanxingActivity main = openHall().recreate().get();
		((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
		RecyclerView tab = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
		waitFor(() -> rows(tab).size() == 5);
	}

	@Test
	public void pagesTheSectionOpensShowTheirOwnTitles() throws Exception {
		FanxingActivity main = openHall().get();
		// Each page is built from the intent the previous call started, and its title is checked.
		AppNavigator.openRechargePage(main);
		assertEquals("充值", Robolectric.buildActivity(RechargeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().getTitle().toString());
		// The delegate's onStop starts the entrance screen, whose title comes next.
		AppNavigator.getDelegate().onStop(main);
		assertEquals("Beautiful Girl Live", Robolectric.buildActivity(FXEntranceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().getTitle().toString());
		MyInformationActivity my = LiveTestSupport.openMyInformation(main);
		my.findViewById(R.id.fx_myinfo_photos).performClick();
		assertEquals("我的相册", Robolectric.buildActivity(PhotoListActivity.class, shadowOf(my).getNextStartedActivity()).setup().get().getTitle().toString());
	}
}
