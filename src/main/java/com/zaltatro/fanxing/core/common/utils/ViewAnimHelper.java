/*
 * Stops a view's running animation.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * 视图动画工具
 */
public final class ViewAnimHelper {

	/**
	 * 停止视图上正在运行的动画，不再通知它的监听
	 */
	public static void stopAnimation(View view) {
		Animation animation = view.getAnimation();
		if (animation != null) {
			// Clearing the listener first keeps the cancel call from reaching that listener.
			animation.setAnimationListener(null);
			animation.cancel();
		}
		// Also detaches the animation from the view, which runs even when no animation was found.
		view.clearAnimation();
	}
}
