/*
 * Animation listener base with empty start and repeat callbacks, leaving onAnimationEnd abstract
 * for subclasses.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.view.animation.Animation;

/**
 * 只关心动画结束的监听：开始与重复不做事
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
