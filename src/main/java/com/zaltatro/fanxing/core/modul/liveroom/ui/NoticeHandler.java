/*
 * Drives the broadcast view one step per message while holding it only weakly. Nothing happens
 * when the view is gone or paused. Otherwise a pending hide comes first, then the speaker queue,
 * then the gift queue, so queued speaker notices are shown before queued gift notices.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class NoticeHandler extends Handler {

	final WeakReference<BroadcastMessageView> ownerRef;

	public NoticeHandler(BroadcastMessageView owner) {
		this.ownerRef = new WeakReference<BroadcastMessageView>(owner);
	}

	@Override
	public final void handleMessage(Message msg) {
		BroadcastMessageView owner = this.ownerRef.get();
		if (owner == null || owner.paused)
			return;
		
		if (owner.isHideRequested()) {
			owner.hideBroadcast();
		} else if (!owner.isQueueEmpty(owner.speakerQueue)) {
			owner.showMessage(owner.speakerQueue.poll());
		} else if (!owner.isQueueEmpty(owner.giftQueue)) {
			owner.showMessage(owner.giftQueue.poll());
		}
	}
}
