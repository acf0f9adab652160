/*
 * Pulses the whole layout's opacity between full and 40 percent until it is stopped.
 */
package com.zaltatro.fanxing.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 进入房间加载时的气泡动画层
 */
public class BubblesLayout extends FrameLayout {

	public BubblesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation() {
		// Each fade takes 800 ms and REVERSE plays it back, so one full pulse lasts 1.6 s;
		// INFINITE repeats it until stopAnimation clears it.
		AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
		animation.setDuration(800);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		// This calls the inherited startAnimation(Animation), not this no-argument method.
		startAnimation(animation);
	}

	public void stopAnimation() {
		clearAnimation();
	}
}
