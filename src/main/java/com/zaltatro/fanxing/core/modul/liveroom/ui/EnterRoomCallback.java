/*
 * Handles the reply to entering a live room. Both outcomes call MonitorReporter.report with 60005,
 * a 1 or 0 result and the milliseconds since startTime. Success calls onRoomEntered unless the
 * activity is finishing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class EnterRoomCallback extends ResponseCallback{
	final LiveRoomActivity activity;
	final long startTime;
	 EnterRoomCallback(LiveRoomActivity activity,long startTime){
		this.activity = activity;
		this.startTime = startTime;
    }
	
	@Override
	public void onFailure(Integer code, String message) {
		 
		// The report is sent before the finishing check, so the time is recorded even after the
		// activity has started closing.
		MonitorReporter.report(60005, 0, System.currentTimeMillis() - startTime, code, message);
		if(!activity.isFinishing() && isTokenInvalid(code)){
			ToastUtils.show(activity, message);
		}
	}

	@Override
	public void onNoNetwork() {
		
		onFailure((Integer)null, null);
	}
	
	@Override
	public void onSuccess(String response) {
		MonitorReporter.report(60005, 1, System.currentTimeMillis() - startTime, null, null);
		if(!activity.isFinishing())
			activity.onRoomEntered();
		
	}
	
	
}
