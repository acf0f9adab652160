/*
 * One broadcast notice: text, type, image URL and sender name, plus a showing flag that starts
 * false.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

public final class NoticeItem {
	public String text;
	public boolean showing = false;
	public int type;
	public String imageUrl;
	public String senderName;

	final /*package*/ BroadcastMessageView owner;

	public NoticeItem(BroadcastMessageView owner) {
		this.owner = owner;
		showing = false;
	}
}
