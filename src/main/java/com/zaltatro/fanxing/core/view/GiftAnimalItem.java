/*
 * Immutable data for one gift banner. GiftAnimalLayout keeps the banner on screen 2 seconds per
 * level, so level 3 stays 6 seconds.
 */
package com.zaltatro.fanxing.core.view;

import android.graphics.Bitmap;

/**
 * 一条礼物动画：级别（1-3，越高停留越久）、送礼人、数量文字与礼物图片
 */
public final class GiftAnimalItem {

	public final int level;
	public final String senderName;
	public final String countText;
	public final Bitmap bitmap;

	public GiftAnimalItem(int level, String senderName, String countText, Bitmap bitmap) {
		this.level = level;
		this.senderName = senderName;
		this.countText = countText;
		this.bitmap = bitmap;
	}
}
