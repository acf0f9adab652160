/*
 * Drains the fly-screen queue one entry per posted message, and only while no banner is animating,
 * handing the polled entry to showMessage.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Handler;
import android.os.Message;

final class FlyScreenHandler extends Handler {
	
	final FlyScreenController controller;
	
	/*package*/ FlyScreenHandler(FlyScreenController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (!controller.busy && controller.messageQueue != null && !controller.messageQueue.isEmpty()) {
			controller.showMessage(controller.messageQueue.poll());
		}
	}
}
