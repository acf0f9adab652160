/*
 * A single-line TextView whose marquee scrolls only while setMarqueeEnabled(true) is in effect.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯文字：setMarqueeEnabled 开关滚动
 */
public class MarqueeTextView extends TextView {

	private boolean marqueeEnabled;

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without end.
		setMarqueeRepeatLimit(-1);
	}

	public void setMarqueeEnabled(boolean enabled) {
		marqueeEnabled = enabled;
		setSelected(enabled);
	}

	/**
	 * TextView runs its marquee only for a focused or selected view, so reporting focus from the
	 * flag keeps scrolling going without real input focus.
	 */
	@Override
	public boolean isFocused() {
		return marqueeEnabled;
	}
}
