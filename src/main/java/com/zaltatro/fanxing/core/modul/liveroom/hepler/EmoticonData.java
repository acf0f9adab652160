/*
 * Builds the emoticon code tables and replaces codes in text with image spans. A static block
 * fills both pairs of arrays from one numbering. findEmoticons scans text for codes, and
 * parseEmoticons looks up each match as a drawable by name and sets an ImageSpan sized to the
 * TextView. The first FREE_COUNT emoticons match for every sender; the rest match only when isVip
 * is true.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情：资源名fanxing_mN与文字写法[emN]；NAMES/DESCRIPTIONS是所有人可用的一组，emoticonNames/emoticonTexts是VIP的一组；把文字中的写法换成表情图片
 */
public final class EmoticonData {

	/** 表情个数 */
	static final int COUNT = 84;
	/** 非VIP可用的表情个数 */
	static final int FREE_COUNT = 28;

	public static final String[] NAMES = new String[FREE_COUNT];
	public static final String[] DESCRIPTIONS = new String[FREE_COUNT];
	public static final String[] emoticonNames = new String[COUNT - FREE_COUNT];
	public static final String[] emoticonTexts = new String[COUNT - FREE_COUNT];

	static {
		// Numbering runs from 1 to COUNT across both arrays: i = 0 puts fanxing_m1 and [em1] at
		// NAMES[0], and i = 28 puts fanxing_m29 and [em29] at emoticonNames[0].
		for (int i = 0; i < COUNT; i++) {
			String[] names = i < FREE_COUNT ? NAMES : emoticonNames;
			String[] texts = i < FREE_COUNT ? DESCRIPTIONS : emoticonTexts;
			int index = i < FREE_COUNT ? i : i - FREE_COUNT;
			names[index] = "fanxing_m" + (i + 1);
			texts[index] = "[em" + (i + 1) + "]";
		}
	}

	/** 表情图片所在的资源：表情随应用一起 */
	public static Resources getResources(Context context) {
		return context.getResources();
	}

	/** 文字中的表情写法，VIP表情只对VIP用户识别 */
	static List<EmoticonSpan> findEmoticons(String text, boolean isVip) {
		List<EmoticonSpan> spans = new ArrayList<EmoticonSpan>();
		int count = isVip ? COUNT : FREE_COUNT;
		// Visits each "[em" in turn and resumes one character after the last start. Because every
		// code ends with its closing bracket, "[em1]" cannot match the start of "[em10]".
		for (int start = text.indexOf("[em"); start >= 0; start = text.indexOf("[em", start + 1)) {
			// The first code that matches at this position wins. For a non-VIP sender count is 28,
			// so "[em30]" stays plain text.
			for (int i = 0; i < count; i++) {
				String code = i < FREE_COUNT ? DESCRIPTIONS[i] : emoticonTexts[i - FREE_COUNT];
				if (text.startsWith(code, start)) {
					EmoticonSpan span = new EmoticonSpan();
					span.text = code;
					span.startPos = start;
					span.endPos = start + code.length();
					// The name is rebuilt from the same numbering; for "hi[em3]" the span has
					// startPos 2, endPos 7 and resName fanxing_m3.
					span.resName = "fanxing_m" + (i + 1);
					spans.add(span);
					break;
				}
			}
		}
		return spans;
	}

	/** 把表情写法换成与文字同高的图片 */
	public static CharSequence parseEmoticons(Context context, boolean isVip, TextView textView, String text) {
		// A null text becomes an empty builder and returns before the TextView or the resources
		// are touched.
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		if (text == null) {
			return builder;
		}
		Resources resources = getResources(context);
		// Images are 1.3 times the text size, truncated to whole pixels: a 40-pixel font gives
		// 52-pixel squares.
		int size = (int) (textView.getTextSize() * 1.3f);
		for (EmoticonSpan span : findEmoticons(text, isVip)) {
			int id = resources.getIdentifier(span.resName, "drawable", context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name, so such a code stays as
			// text.
			if (id != 0) {
				Drawable drawable = resources.getDrawable(id);
				drawable.setBounds(0, 0, size, size);
				builder.setSpan(new ImageSpan(drawable), span.startPos, span.endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	public static void setEmoticonText(Context context, boolean isVip, TextView textView, CharSequence text) {
		textView.setText(parseEmoticons(context, isVip, textView, text == null ? null : text.toString()));
	}
}
