/*
 * Listens to the slide-up that reveals the emoticon panel. When it ends, it clears the bottom
 * layout's animation and resets showAnimating, so the emoticon button can start another slide.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.animation.Animation;

import com.zaltatro.fanxing.core.common.utils.ViewAnimHelper;

final class EmoticonHideAnimListener implements Animation.AnimationListener {
	final ChatBottomBar owner;
	
	EmoticonHideAnimListener(ChatBottomBar parent) {
		super();
		owner = parent;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		
		ViewAnimHelper.stopAnimation(owner.bottomLayout);	
		owner.showAnimating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

}
