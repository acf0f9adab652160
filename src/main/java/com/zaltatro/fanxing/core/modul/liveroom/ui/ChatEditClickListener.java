/*
 * Click handler for the chat edit text: if the emoticon button shows the keyboard icon, it
 * switches back to the emoticon icon.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class ChatEditClickListener implements View.OnClickListener {
	final ChatBottomBar owner;
	
	ChatEditClickListener(ChatBottomBar parent) {
		super();
		owner = parent;
	}

	@Override
	public final void onClick(View v) {
		if (!owner.emoticonMode) {
			owner.showEmoticonIcon();
		}
	}
	
}
