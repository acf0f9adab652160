/*
 * Delayed repeat of the enter-room request with the callback's retry code, skipped when the
 * activity is already finishing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class RetryRoomTask implements Runnable {
	
	final RoomInfoCallback roomInfoCallback;
	
	
	RetryRoomTask(RoomInfoCallback roomInfoCallback) {
		this.roomInfoCallback = roomInfoCallback;
	}
	
	@Override
	public void run() {
		if (!roomInfoCallback.activity.isFinishing()) {
			roomInfoCallback.activity.requestEnterRoom(roomInfoCallback.retryCode);
		}
	}

}
