/*
 * Dialog panel that shows a fans list with pull-to-refresh. The first showFansDialog call builds
 * the content view, its FansListDelegate and the adapter, and later calls reuse them.
 * getContentView returns null until that first call.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.adapter.FansListAdapter;

public final class FansListPanel extends BaseGiftDialog{
	
	private View fansView;
	private FansListDelegate refreshController;
	FansListAdapter fansAdapter;

	public FansListPanel(BaseActivity act) {
		super(act);
	}
	
	public final void showFansDialog(int x,int y){
		// One-time setup. The refresh id and the content id both point at the same pull-to-refresh
		// layout, and load-more is turned off.
		if(null==fansView) {
			fansView = activity.getLayoutInflater().inflate(R.layout.fx_liveroom_fans_layout, null);
			refreshController = new FansListDelegate(this, activity);
			refreshController.setRefreshInterval(60000);
			refreshController.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
			refreshController.setContentViewId(R.id.fx_common_pulltorefresh_layout);
			refreshController.attachView(fansView);
			
			fansAdapter = new FansListAdapter(activity);
			ListView lv = (ListView) refreshController.getListView();
			lv.setBackgroundColor(Color.WHITE);
			lv.setAdapter(fansAdapter);
			refreshController.setLoadMoreEnabled(false);
			
		}
		// Runs on every call, after the one-time setup above.
		showAtBottom(x, y, false).show();
	}

	@Override
	protected final View getContentView() {
		return fansView;
	}

}
