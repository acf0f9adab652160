/*
 * Clickable span for a user name in chat. build wraps the name in a SpannableString and attaches
 * this same object as the span. A click passes the builder to the ChatCallback, which reads the
 * user id and rich level from it.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 聊天中可点的用户名：点击交给ChatCallback，房管的名字用另一种颜色
 */
public final class NameSpanBuilder extends ClickableSpan {

	private long userId;
	private String name;
	private int richLevel;
	private boolean master;
	private final ChatCallback callback;

	public NameSpanBuilder(long userId, String name, ChatCallback callback) {
		this.userId = userId;
		this.name = name;
		this.callback = callback;
	}

	/**
	 * Changes the object already attached to built strings, so earlier text reports the new user
	 * on later clicks.
	 */
	public void setUser(long userId, String name) {
		this.userId = userId;
		this.name = name;
	}

	public void setLevel(int richLevel, int starLevel) {
		this.richLevel = richLevel;
	}

	public void setMaster(boolean master) {
		this.master = master;
	}

	public long getUserId() {
		return userId;
	}

	public int getRichLevel() {
		return richLevel;
	}

	public CharSequence build() {
		// A null name gives an empty string, with the span set over zero characters.
		String text = name == null ? "" : name;
		SpannableString span = new SpannableString(text);
		span.setSpan(this, 0, text.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	@Override
	public void onClick(View widget) {
		// With no callback, a click does nothing.
		if (callback != null) {
			callback.onRoomUserChanged(this);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// master true picks the first colour and false the second; the underline is turned off so
		// the name reads as plain coloured text.
		ds.setColor(master ? Color.parseColor("#FF9000") : Color.parseColor("#7BCBFF"));
		ds.setUnderlineText(false);
	}
}
