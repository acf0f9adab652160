/*
 * Binds the views of one luck box slot by looking up the ids stored at the given index in the
 * panel's id arrays. The box image and the logo share the panel's click listener, and each is
 * tagged with the index so the listener can tell which slot was tapped. The index must be valid
 * for all four arrays.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class LuckBoxItemHolder {

	final LuckBoxPanel owner;
	int index;
	ImageView logoImage;
	View logoCircleImage;
	ImageView boxImage;
	TextView priceText;

	public LuckBoxItemHolder(LuckBoxPanel panel, View boxLayout, int index) {
		this.owner = panel;

		this.index = index;
		// findViewById returns null for an id missing from boxLayout, and the setOnClickListener
		// calls below would then fail.
		this.logoImage = (ImageView) boxLayout.findViewById(panel.logoImageIds[index]);

		this.logoCircleImage = boxLayout.findViewById(panel.logoCircleImageIds[index]);

		this.boxImage = (ImageView) boxLayout.findViewById(panel.boxImageIds[index]);
		this.priceText = (TextView) boxLayout.findViewById(panel.priceTextIds[index]);

		boxImage.setOnClickListener(panel.clickListener);
		logoImage.setOnClickListener(panel.clickListener);
		// Boxed as Integer so a listener can read the slot back with getTag.
		this.boxImage.setTag(Integer.valueOf(index));
		this.logoImage.setTag(Integer.valueOf(index));
	}
}
