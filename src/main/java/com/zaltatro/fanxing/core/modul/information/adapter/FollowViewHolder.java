/*
 * Caches the five child views of one followed-user row, kept as that row's tag.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FollowViewHolder {
	ImageView photoIcon;
	TextView nameText;
	ImageView richLevelIcon;
	ImageView starLevelIcon;
	ImageView liveIcon;

}
