/*
 * Gets the emoticon panel's tab actions. Action 1 from a user who is not a VIP opens the VIP tip
 * dialog on the owner's activity, and every other action is ignored.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.widget.OnTabSelectListener;

final class EmoticonPanelCallback implements OnTabSelectListener {
	final ChatBottomBar owner;
	
	EmoticonPanelCallback(ChatBottomBar parent) {
		super();
		owner = parent;
	}

	@Override
	public final void onPanelAction(int action) {
		//用户控制
        if(action==1){
            if(!UserSession.isVip()){
				DialogUtils.showVipTipDialog(owner.activity);
                return;
            }
        }
	}
	
}
