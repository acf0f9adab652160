/*
 * Plain holder for one seat's root view, logo image, name text and rob text; all fields are public
 * and set by whoever builds it.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 贵宾席一个座位的视图
 */
public final class SeatViewHolder {

	public View itemView;
	public ImageView logoImage;
	public TextView nameText;
	public TextView robText;
}
