/*
 * Holds the album's photos in its own list, which setData replaces and addData extends, and each
 * is followed by a full refresh. Each grid cell loads its thumbnail through the shared image
 * loader. On click, a cell opens PhotoFullScreenActivity with the whole list, the tapped index and
 * the activity's isSelf.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.modul.user.entity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册的格子：每格一张缩略图，点击打开全屏
 */
final class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {

	private final PhotoListActivity activity;
	private final ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

	PhotoListAdapter(PhotoListActivity activity) {
		this.activity = activity;
	}

	final int getDataCount() {
		return photos.size();
	}

	/**
	 * Returns the live list, not a copy; PhotoListActivity removes items from it and then calls
	 * notifyDataSetChanged itself.
	 */
	final ArrayList<PhotoInfo> getData() {
		return photos;
	}

	final void setData(List<PhotoInfo> list) {
		// Copies the given elements, so later changes to the caller's list do not reach the grid.
		photos.clear();
		photos.addAll(list);
		notifyDataSetChanged();
	}

	final void addData(List<PhotoInfo> list) {
		photos.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_photo_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		PhotoInfo photo = photos.get(position);
		// Uses a default square user icon as the fallback drawable for the thumbnail.
		AppNavigator.getOrCreateImageLoader().displayImage(photo.urlThumb, holder.image, R.drawable.fx_icon_user_default_160_square);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole list is passed, so the full-screen page can page through every photo
				// starting from the tapped one.
				PhotoFullScreenActivity.start(activity, photos, position, activity.isSelf);
			}
		});
	}

	static final class Holder extends RecyclerView.ViewHolder {

		final ImageView image;

		Holder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.image);
		}
	}
}
