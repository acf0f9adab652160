package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.AutoRefreshPage;
import com.zaltatro.fanxing.core.protocol.liveroom.WeekStarProtocol;

/**
 * Loads the week-star gift list for the activity's starId through WeekStarProtocol and refreshes
 * it every 2 hours (7200000 ms). The page counts as empty when the activity's adapter is empty,
 * and each request gets a new WeekStarGiftCallback bound to this loader.
 */
final class WeekStarGiftLoader extends AutoRefreshPage {
	final LiveRoomWeekStarActivity weekStarActivity;
	
    public WeekStarGiftLoader(LiveRoomWeekStarActivity weekStarActivity, BaseActivity activity) {
		super(activity, true, true);
		this.weekStarActivity = weekStarActivity;
		setRefreshInterval(2 * 60 * 60 * 1000L);
    }
    @Override
    protected void requestData(boolean isPullToRefresh) {
        new WeekStarProtocol(weekStarActivity).requestWeekStar(isPullToRefresh, weekStarActivity.starId, new WeekStarGiftCallback(this));
    }
    @Override
    protected boolean isDataEmpty() {
        return weekStarActivity.adapter.isEmpty();
    }
}
