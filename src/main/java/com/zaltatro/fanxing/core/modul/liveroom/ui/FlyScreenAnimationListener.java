/*
 * Ends one fly-screen showing. When the animation set finishes, it hides and resets the banner,
 * clears the controller's busy flag and asks the controller to show the next queued message. Start
 * and repeat are ignored.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;

final class FlyScreenAnimationListener implements Animation.AnimationListener {
	
	final FlyScreenController controller;
	
	/*package*/ FlyScreenAnimationListener(FlyScreenController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.flyScreenView.setVisibility(View.GONE);
		controller.textView.setText("");
		controller.flyScreenLayout.clearAnimation();
		// busy must be cleared before scheduleNext, because FlyScreenHandler skips the queue while
		// busy is true; the reverse order would stall it.
		controller.busy = false;
		controller.scheduleNext();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
