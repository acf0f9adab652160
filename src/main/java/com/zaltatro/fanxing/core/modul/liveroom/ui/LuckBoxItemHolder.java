package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds one box slot. index selects the same position in the panel's four id arrays.
 */
final class LuckBoxItemHolder {

	final LuckBoxPanel owner;
	int index;
	ImageView leftImage;
	View rowView;
	ImageView rightImage;
	TextView labelText;

	public LuckBoxItemHolder(LuckBoxPanel panel, View boxLayout, int index) {
		this.owner = panel;

		this.index = index;
		this.leftImage = (ImageView) boxLayout.findViewById(panel.logoImageIds[index]);

		this.rowView = boxLayout.findViewById(panel.logoCircleImageIds[index]);

		this.rightImage = (ImageView) boxLayout.findViewById(panel.boxImageIds[index]);
		this.labelText = (TextView) boxLayout.findViewById(panel.priceTextIds[index]);

		rightImage.setOnClickListener(panel.clickListener);
		leftImage.setOnClickListener(panel.clickListener);
		// The index tag lets the shared click listener tell which slot was clicked.
		this.rightImage.setTag(Integer.valueOf(index));
		this.leftImage.setTag(Integer.valueOf(index));
	}
}
