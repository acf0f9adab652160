/*
 * Responds to phone call state changes for BaseLiveRoomActivity. An idle state calls initListeners
 * and a ringing state calls initViews. Any other state, such as off-hook, changes nothing before
 * the superclass handler runs.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener{
	final BaseLiveRoomActivity activity;
	 CallStateListener(BaseLiveRoomActivity activity){
		this.activity = activity;
    }
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			activity.initListeners();
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			activity.initViews();
			break;
		default:
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
