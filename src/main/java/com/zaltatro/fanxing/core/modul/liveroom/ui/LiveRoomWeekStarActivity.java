/*
 * Lists week-star gifts for one star. onCreate requires a nonzero star_id extra. Without one, it
 * shows a toast and finishes before any layout is set. Otherwise it wires the intro link, the
 * adapter and a WeekStarGiftLoader, then asks for fresh data. The static helpers let other classes
 * open the intro screen and fill in the week period text.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.adapter.WeekStarGiftAdapter;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;

public class LiveRoomWeekStarActivity extends BaseUIActivity {

	WeekStarGiftLoader refreshHelper;
	WeekStarGiftAdapter adapter;
	TextView timeText;

	// 明星kugouid
	long starId = 0;

	static void openIntroduce(LiveRoomWeekStarActivity activity) {
		activity.startActivity(new Intent(activity, LiveRoomWeekStarIntroduceActivity.class));
	}

	static void showWeekTime(LiveRoomWeekStarActivity activity, String startTime, String endTime) {
		// Requires onCreate to have bound timeText.
		activity.timeText.setText(activity.getString(R.string.fx_liveroom_weekstar_time, startTime, endTime));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra("star_id")) {
			starId = intent.getLongExtra("star_id", 0);
		}
		if (starId == 0) {
			ToastUtils.show(this, "缺少参数");
			finish();
			// Returning stops any view from being touched on an activity that has been told to
			// finish.
			return;
		}

		showTopHomeAsUp(true);
		setContentView(R.layout.fx_liveroom_weekstar_activity);

		findViewById(R.id.introduce_text).setOnClickListener(new WeekStarClickListener(this));

		adapter = new WeekStarGiftAdapter(this);

		timeText = (TextView) findViewById(R.id.time_text);

		// The activity is passed twice, and the loader is stored so it can be reached from
		// elsewhere in the package.
		refreshHelper = new WeekStarGiftLoader(this, this);
		refreshHelper.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
		refreshHelper.setContentViewId(R.id.fx_common_pulltorefresh_layout);
		refreshHelper.setEmptyView(findViewById(R.id.root_layout));

		// Unwraps the pull-to-refresh view to reach the plain ListView that takes the adapter.
		ListView listView = ((PullToRefreshListView) refreshHelper.getListView()).getRefreshableView();
		listView.setAdapter(adapter);
		// The first load asks with fromCache false, after the adapter and timeText are in place.
		refreshHelper.requestData(false);
	}

}
