/*
 * Fragment base for live-room screens that keeps its activity as a LiveRoomCallback; host stays
 * null when the attached activity does not implement that interface.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.base.stub.BaseStubFragment;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomCallback;

public class LiveRoomFragment extends BaseStubFragment {
	
	
	private LiveRoomCallback host;
	
	public final LiveRoomCallback getLiveRoomHost() {
		return host;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof LiveRoomCallback) {
			host = (LiveRoomCallback) this.activity;
		}
	}

}
