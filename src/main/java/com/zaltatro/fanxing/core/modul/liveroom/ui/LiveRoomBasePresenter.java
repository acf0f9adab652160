/*
 * Gives live-room presenters a channel to their activity; the constructor casts the activity, so
 * one that does not implement LiveRoomCallback makes it throw ClassCastException.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Message;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BasePresenter;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomCallback;

 /**
  * 直播间 Presenter 基类，持有宿主回调并转发消息
  */
 public class LiveRoomBasePresenter extends BasePresenter {

	LiveRoomCallback host;

	public LiveRoomBasePresenter(BaseActivity activity) {
		super(activity);
		host = (LiveRoomCallback) activity;
	}
	
	protected final void handleMessage(Message msg){
		if(host != null){
			host.handleMessage(msg);
		}
	}
}
