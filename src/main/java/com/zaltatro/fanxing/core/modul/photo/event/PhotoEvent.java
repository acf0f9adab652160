package com.zaltatro.fanxing.core.modul.photo.event;

public final class PhotoEvent {
	public int type;
	public Object data;
	
	// The argument is ignored; this always creates an event of type 258.
	public PhotoEvent(int type) {
		this(258, null);
	}
	
	/**
	 * Comment callbacks post type 259 with data Pair(subjectId, page).
	 */
	public PhotoEvent(int type, Object data) {
		super();
		this.type = type;
		this.data = data;
	}
	
}
