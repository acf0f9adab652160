/*
 * Stacks gift banners vertically. addAnimal builds a TextView from a GiftAnimalItem, slides it in
 * from the left, and removes it after a delay set by the item's level.
 */
package com.zaltatro.fanxing.core.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 礼物动画层：每条礼物从左边滑入，显示礼物图片、送礼人与数量，按级别停留后移除
 */
public class GiftAnimalLayout extends LinearLayout {

	public GiftAnimalLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addAnimal(GiftAnimalItem item) {
		final TextView view = new TextView(getContext());
		view.setText(item.senderName + " " + item.countText);
		view.setTextColor(0xffffffff);
		view.setBackgroundColor(0x80000000);
		// The bitmap sits to the left of the text at its own intrinsic size.
		view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), item.bitmap), null, null, null);
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The banner starts one full parent width to the left and ends in place over 500 ms; its
		// vertical position does not change.
		Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		slideIn.setDuration(500);
		view.startAnimation(slideIn);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				removeView(view);
			}
		}, 2000L * item.level);
	}
}
