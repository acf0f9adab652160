/*
 * Renders followed users from BaseListAdapter's items into the same row layout and view ids the
 * fans list uses. Views are found once and kept in a FollowViewHolder tag for recycled rows.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;

public final class FollowAdapter extends BaseListAdapter<FollowInfo>{
	
	private LayoutInflater inflater = null;
	private BaseActivity activity = null;
	private ImageLoader imageLoader = null;
	
	public FollowAdapter(BaseActivity activity, ImageLoader imageLoader) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder = null;
		
		// A recycled row already carries its holder as its tag, so inflation and view lookups
		// happen only for new rows.
		if (null == convertView) {
			convertView = inflater
					.inflate(R.layout.fx_myinfo_fans_list_item,
							null);
			holder = new FollowViewHolder();
			holder.photoIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_photo);
			holder.nameText = (TextView)convertView.findViewById(R.id.fx_myinfo_fans_name);
			holder.richLevelIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_rich);
			holder.starLevelIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_star);		
			holder.liveIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_live);
			convertView.setTag(holder);

		}else {
			holder = (FollowViewHolder)convertView.getTag();
		}
		final FollowInfo item = getItem(position);
		// Unlike FansAdapter, userLogo is passed as is, and the default user avatar is supplied
		// for the loader to use for this slot.
		imageLoader.displayImage(item.userLogo, holder.photoIcon, R.drawable.fx_icon_user_default_100_square);
		holder.nameText.setText(item.nickName);
		holder.richLevelIcon.setImageResource(LevelResourceUtils.getRichLevelIcon(activity,item.richLevel));
		holder.starLevelIcon.setImageResource(LevelResourceUtils.getStarLevelIcon(activity,item.starLevel));
		// The visibility is set on every bind, because otherwise a reused row would keep the live
		// badge of its previous item.
		holder.liveIcon.setVisibility(item.isLive == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

}
