/*
 * Listens to the slide-down that hides the chat bar's emoticon panel. When it ends, it clears the
 * bottom layout's animation and, if built with true, restores the default view. It then resets
 * hideAnimating so another hide can start.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.animation.Animation;

import com.zaltatro.fanxing.core.common.utils.ViewAnimHelper;

final class BottomViewAnimListener implements Animation.AnimationListener {
	final ChatBottomBar owner;
	final boolean showDefault;

	BottomViewAnimListener(ChatBottomBar parent, boolean toDefault) {
		super();
		owner = parent;
		showDefault = toDefault;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
		ViewAnimHelper.stopAnimation(owner.bottomLayout);	
		if (showDefault)
			owner.setDefaultView(true);
		owner.hideAnimating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

}
