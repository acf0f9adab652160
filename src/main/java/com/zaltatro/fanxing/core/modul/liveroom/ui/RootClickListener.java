/*
 * Handles taps on the room root view: it hides the soft keyboard while softInputShown is set, and
 * otherwise returns the bottom bar to its default view.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
	final ChatBottomBar owner;
	
	RootClickListener(ChatBottomBar parent) {
		super();
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		if (owner.softInputShown) {
			owner.hideSoftKeyboard();
		} else {
			owner.setDefaultView(true);
		}
	}
	
}
