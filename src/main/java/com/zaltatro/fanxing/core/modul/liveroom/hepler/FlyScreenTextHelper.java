/*
 * Fly-screen text goes through the same emoticon parsing as chat; hasBadge decides whether VIP
 * codes are recognised.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.Context;
import android.widget.TextView;

/**
 * 飞屏文字：表情写法换成图片，发送者是VIP时VIP表情也显示
 */
public final class FlyScreenTextHelper {

	public static void setText(Context context, boolean hasBadge, TextView textView, String text) {
		EmoticonData.setEmoticonText(context, hasBadge, textView, text);
	}
}
