/*
 * Checks the week star pages that the room's "more" menu opens, and StarIntroduceActivity, in
 * Robolectric with StandInServer answering. Robolectric only records started intents, so each page
 * is built with Robolectric.buildActivity from the intent its opener left on its shadow, and
 * setup() takes it through create, start and resume. The first test goes from the room to the
 * ranking list and from there to the introduce page. The second builds the ranking page with no
 * intent at all. The third builds the star introduce page and ends its loading state by calling
 * its WebViewClient by hand.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import static com.zaltatro.fanxing.LiveTestSupport.enterRoom;
import static com.zaltatro.fanxing.LiveTestSupport.freshProcess;
import static com.zaltatro.fanxing.LiveTestSupport.leaveRoom;
import static com.zaltatro.fanxing.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.modul.liveroom.entity.WeekStarGiftListEntity.WeekStarGiftEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The week star page and its introduce page as the room's "more" menu opens them, and the star introduce page. */
@RunWith(RobolectricTestRunner.class)
public class WeekStarTest {

	/**
	 * Stays null in the two tests that enter no room, and is still passed to leaveRoom in leave().
	 */
	private ActivityController<LiveRoomActivity> room;

	@Before
	public void start() throws Exception {
		freshProcess();
		StandInServer.start();
	}

	@After
	public void leave() {
		leaveRoom(room);
	}

	@Test
	public void theWeekStarPageRanksTheStarsGiftsAndItsIntroduceNamesThem() throws Exception {
		room = enterRoom("1001");
		LiveRoomActivity activity = room.get();
		// Checking roomId as well makes sure mmInfo below belongs to room 1001.
		waitFor(() -> LiveRoomHelper.getRoomInfo() != null && LiveRoomHelper.getRoomInfo().roomId == 1001);
		// the "more" menu's week star item
		AppNavigator.startWeekStarActivity(activity, LiveRoomHelper.getRoomInfo().mmInfo.userId);
		// The intent startWeekStarActivity left on the room's shadow carries the star's user id to
		// the page.
		LiveRoomWeekStarActivity page = Robolectric.buildActivity(LiveRoomWeekStarActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.fx_common_pulltorefresh_layout)).getRefreshableView();
		// Four rows: the star ranking first, then the gifts; the last row is the super star gift.
		waitFor(() -> list.getAdapter().getCount() == 4);

		// with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-to-Sunday week, so on a
		// Sunday it goes back six days, and plus six days is that week's Sunday.
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		assertEquals("本周：" + monday + " 至 " + monday.plusDays(6), ((TextView) page.findViewById(R.id.time_text)).getText().toString());
		// Ann leads the stars by 200 and is second in Star Rose, 15 behind
		View star = list.getAdapter().getView(0, null, list);
		assertEquals("明星", ((TextView) star.findViewById(R.id.gift_name)).getText().toString());
		assertEquals("第1名", ((TextView) star.findViewById(R.id.gift_rank)).getText().toString());
		// In first place the message shows the count received and the lead over second: 900
		// received against 700 gives 200.
		assertEquals("已收900个，领先第二名200个", ((TextView) star.findViewById(R.id.gift_message)).getText().toString());
		// The star ranking row has no gift, so its icon is hidden.
		assertEquals(View.GONE, star.findViewById(R.id.gift_type_icon).getVisibility());
		View rose = list.getAdapter().getView(1, null, list);
		assertEquals("Star Rose", ((TextView) rose.findViewById(R.id.gift_name)).getText().toString());
		// Below first place the message shows the gap to the place above: 40 received against 55
		// gives 15.
		assertEquals("已收40个，距上一名还差15个", ((TextView) rose.findViewById(R.id.gift_message)).getText().toString());
		assertEquals(R.drawable.fx_gift_icon_week_star, shadowOf(((android.widget.ImageView) rose.findViewById(R.id.gift_type_icon)).getDrawable()).getCreatedFromResId());
		// The super star flag is an int, 1 when set.
		assertEquals(1, ((WeekStarGiftEntity) list.getAdapter().getItem(3)).isSuperStarGift);

		page.findViewById(R.id.introduce_text).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		LiveRoomWeekStarIntroduceActivity intro = Robolectric.buildActivity(LiveRoomWeekStarIntroduceActivity.class, open).setup().get();
		// The layout becomes visible only once the introduce data has arrived, so waitFor waits on
		// it.
		waitFor(() -> intro.superStarLayout.getVisibility() == View.VISIBLE);
		assertEquals("超级明星礼物：Sun", intro.giftName.getText().toString());
		// The reward text comes first, then the week's gift names joined by ", ".
		assertEquals("周星奖励：a week star badge。本周周星礼物：Star Rose, Moon", intro.weekStarTipsText.getText().toString());
	}

	@Test
	public void aWeekStarPageWithoutAStarClosesAtOnce() {
		// Built with no intent, so no star id reaches the page: it shows a toast and finishes
		// during setup.
		LiveRoomWeekStarActivity page = Robolectric.buildActivity(LiveRoomWeekStarActivity.class).setup().get();
		assertTrue(page.isFinishing());
		assertEquals("缺少参数", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theStarIntroducePageLoadsItsBundledPage() throws Exception {
		StarIntroduceActivity page = Robolectric.buildActivity(StarIntroduceActivity.class).setup().get();
		// The WebView is read as the first child of the content frame.
		WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/html/star_introduce.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(page.getAssets().open("html/star_introduce.html").available() > 0);
		// Robolectric's WebView loads nothing, so the page's own client is told the page finished,
		// which clears its loading flag.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertTrue(!page.loading);
	}
}
