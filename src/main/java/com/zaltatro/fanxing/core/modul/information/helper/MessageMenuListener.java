/*
 * Receives the reply and delete choices picked in the message menu.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

public abstract interface MessageMenuListener {
	public abstract void onReply();

	public abstract void onDelete();
}
