package com.zaltatro.fanxing.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * 进入房间前的加载画面，播放开始前一直显示
 */
public class RoomLoadingLayout extends FrameLayout {

	public RoomLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
		animation.setDuration(800);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(Animation.INFINITE);
		startAnimation(animation);
	}

	public void stopAnimation() {
		clearAnimation();
	}
}
