/*
 * Runnable that closes a ShareDialog's loading dialog; ShareItemClickListener posts it with a
 * five-second delay.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class DismissLoadingRunnable implements Runnable{
	final ShareDialog owner;
	 DismissLoadingRunnable(ShareDialog owner){
		this.owner = owner;
    }
	@Override
	public void run() {
		owner.dismissLoadingDialog();
	}
}
