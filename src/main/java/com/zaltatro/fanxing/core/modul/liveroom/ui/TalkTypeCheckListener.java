/*
 * Keeps the chat target in step with the private-chat checkbox: checking it targets the performer
 * and unchecking it targets everyone, both through the owner's setters.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.widget.CompoundButton;

final class TalkTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ChatBottomBar owner;
	TalkTypeCheckListener(ChatBottomBar parent) {
		super();
		owner = parent;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			owner.setTargetToPerformer() ;
		}else{
			owner.setTargetToAll();
		}
	}
	
}
