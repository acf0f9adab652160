/*
 * Backs a fans list view with a list it holds itself, which can be replaced whole or appended to,
 * and each change refreshes the view. getView inflates a row only when no recycled view is
 * offered. It stores the child views in a FansViewHolder tag so recycled rows skip the lookups. It
 * then fills name, star and rich level icons, avatar and live badge from the FansInfo at that
 * position.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.common.utils.AvatarUrlUtils;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.modul.information.entity.FansInfo;

import java.util.ArrayList;
import java.util.List;

public final class FansAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until the first setFansList or appendFansList; getCount and getFansInfo treat null as
	 * an empty list.
	 */
	private List<FansInfo> fansList;
	private ImageLoader imageLoader;
	
	public FansAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.inflater = LayoutInflater.from(context);
	}
	
	public final FansInfo getFansInfo(int position) {
		return fansList == null ? null : fansList.get(position);
	}

	/**
	 * Keeps the caller's list object itself, so a later appendFansList adds into that same list.
	 */
	public final void setFansList(List<FansInfo> fansList) {
		this.fansList = fansList;
		notifyDataSetChanged();
	}

	public final void appendFansList(List<FansInfo> list) {
		// Created lazily so that appending before any set still works, starting from an empty
		// list.
		if (fansList == null)
			fansList = new ArrayList<FansInfo>();
		fansList.addAll(list);
		notifyDataSetChanged();
	}

	public final int getCount() {
		return fansList != null ? fansList.size() : 0;
	}

	public final Object getItem(int position) {
		return getFansInfo(position);
	}

	/**
	 * Every row reports id 0, whatever its position.
	 */
	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		FansViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fx_myinfo_fans_list_item, null);
			holder = new FansViewHolder(this);
			holder.liveIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_live);
			holder.starLevelIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_star);
			holder.richLevelIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_rich);
			holder.nameText = (TextView)convertView.findViewById(R.id.fx_myinfo_fans_name);
			holder.photoIcon = (ImageView)convertView.findViewById(R.id.fx_myinfo_fans_photo);
			convertView.setTag(holder);
		} else {
			holder = (FansViewHolder)convertView.getTag();
		}
		// Reads fansList directly, so rows are only requested while getCount is above zero, which
		// means the list is set.
		FansInfo fansInfo = fansList.get(position);
		holder.nameText.setText(fansInfo.nickName);
		holder.starLevelIcon.setImageResource(LevelResourceUtils.getStarLevelIcon(context, fansInfo.starLevel));
		holder.richLevelIcon.setImageResource(LevelResourceUtils.getRichLevelIcon(context, fansInfo.richLevel));
		// The stored logo is turned into a full URL before loading, and 0 is passed where
		// FollowAdapter passes a default avatar drawable.
		imageLoader.displayImage(AvatarUrlUtils.toFullUrl(context, fansInfo.userLogo), holder.photoIcon, 0);
		// Both branches are needed because a recycled row may still show the badge from an earlier
		// live fan.
		if (fansInfo.isLive == 1) {
			holder.liveIcon.setVisibility(View.VISIBLE);
		} else {
			holder.liveIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
