/*
 * One queued fly-screen entry: the display text, an optional sender logo URL and the badge flag
 * passed to the text helper.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class FlyScreenMessage {
	public String text;
	public String logoUrl = null;
	public boolean hasBadge = false;
	
	/*package*/ final FlyScreenController owner;
	
	FlyScreenMessage(FlyScreenController owner) {
		this.owner = owner;
	}
}
