/*
 * Feeds the full-screen ViewPager from its own copy of the photo list, creating one
 * PhotoFullScreenFragment per page from that photo's full and thumbnail URLs.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaltatro.fanxing.core.modul.user.entity.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏相片的页：每张相片一页
 */
final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

	private final List<PhotoInfo> photos = new ArrayList<PhotoInfo>();

	PhotoPagerAdapter(FragmentManager manager) {
		super(manager);
	}

	final void setPhotos(List<PhotoInfo> list) {
		photos.clear();
		photos.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		PhotoInfo photo = photos.get(position);
		return PhotoFullScreenFragment.newInstance(photo.url, photo.urlThumb);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	/**
	 * 删除后各页重新取
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds all the
		// fragments instead of keeping ones whose positions have shifted.
		return POSITION_NONE;
	}
}
