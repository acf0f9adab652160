package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;

public class LiveRoomMoreFragment extends LiveRoomFragment {
	/**
	 * moreKeys, moreIconResIds and the fx_liveroom_more_titles string array are parallel: index i
	 * in each describes the same item.
	 */
	private static final String[] moreKeys = {"audience", "fans", "broadcast", "barrage", "gifthot", "weekhot", "game", "recharge", "share"};
	private static final int[] moreIconResIds = {
        R.drawable.fx_liveroom_more_audience_icon,
        R.drawable.fx_liveroom_more_fans_icon,
        R.drawable.fx_liveroom_more_broadcast_icon,
        R.drawable.fx_liveroom_more_barrage_icon,
        R.drawable.fx_liveroom_more_hot_icon,
        R.drawable.fx_liveroom_more_weekhot_icon,
        R.drawable.fx_liveroom_more_game_icon,
        R.drawable.fx_liveroom_more_recharge_icon,
        R.drawable.fx_liveroom_more_share_icon
    };
    private final String[] moreKeysNoHot = {"audience", "share", "gifthot", "weekhot", "broadcast", "barrage", "game", "recharge"};
    private final String[] moreKeysGuest = {"audience", "gifthot", "weekhot", "broadcast", "barrage", "game", "recharge"};
    private final String[] hotKeys = {"game"};
    private View.OnClickListener itemClickListener = new MoreItemClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		String[] moreTitles;
		View moreView = inflater.inflate(R.layout.fx_liveroom_more_fragment, container, false);
		moreTitles = getResources().getStringArray(R.array.fx_liveroom_more_titles);
		GridLayout gridLayout = (GridLayout) moreView.findViewById(R.id.gridlayout);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Each item takes a quarter of the screen width, so 1080 px gives 270 px per item.
		int width = displayMetrics.widthPixels / 4;
		// Unit 1 is dip, giving a 20 dp top margin in pixels.
		int margin = (int) TypedValue.applyDimension(1, 20.0f, displayMetrics);
		// The chosen key list sets which items appear and in what order.
		String[] keys = AppNavigator.isDebugMode() ? this.moreKeysGuest : this.moreKeysNoHot;
		for (String str : keys) {
			// Every key must appear in moreKeys. Otherwise i stays -1 and the array lookups below
			// throw.
			int i = -1;
			for (int i2 = 0; i2 < moreKeys.length; i2++) {
				if (moreKeys[i2].equals(str)) {
					i = i2;
					break;
				}
			}
			MoreItem moreItem = new MoreItem(this, (byte) 0);
			moreItem.key = str;
			moreItem.iconResId = moreIconResIds[i];
			moreItem.title = moreTitles[i];
			int hotFlag = 0;
			for (String str2 : hotKeys) {
				if (str2.equals(str)) {
					hotFlag = 1;
					break;
				}
			}
			moreItem.hotFlag = hotFlag;
			// Inflated without a parent, so the layout's own params are dropped and set explicitly
			// below.
			View itemView = inflater.inflate(R.layout.fx_liveroom_more_item, null);
			ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
			TextView titleView = (TextView) itemView.findViewById(R.id.title_text);
			ImageView moreFlagView = (ImageView) itemView.findViewById(R.id.more_flag_icon);
			itemView.setTag(moreItem);
			itemView.setOnClickListener(this.itemClickListener);
			iconView.setImageResource(moreItem.iconResId);
			titleView.setText(moreItem.title);
			// The hot badge takes precedence over the new badge.
			if (moreItem.hotFlag == 1) {
				moreFlagView.setVisibility(0);
				moreFlagView.setImageResource(R.drawable.fx_icon_hot);
			} else if (moreItem.newFlag == 1) {
				moreFlagView.setVisibility(0);
				moreFlagView.setImageResource(R.drawable.fx_icon_new);
			} else {
				moreFlagView.setVisibility(8);
			}
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, -2);
			params.topMargin = margin;
			gridLayout.addView(itemView, new GridLayout.LayoutParams(params));
		}
		return moreView;
	}
}
