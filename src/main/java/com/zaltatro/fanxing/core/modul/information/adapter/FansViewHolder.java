/*
 * Caches the views of one fans row, found once at inflation and kept as the row's tag, with a
 * reference to the owning adapter.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FansViewHolder {
	final FansAdapter adapter;
	public TextView nameText;
	public ImageView photoIcon;
	public ImageView richLevelIcon;
	public ImageView starLevelIcon;
	public ImageView liveIcon;

	FansViewHolder(FansAdapter adapter) {
		this.adapter = adapter;
	}

}
