package com.lu.barcodescannerbanner;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.ringbannermulw.utils.FontUtils;

/**
 * Sets the app's font (the one FontUtils loads) on every text view of a layout.
 */
public class FontManager {

	public static void changeFonts(ViewGroup root, Activity act) {
		FontUtils.setTypeface(act);
		changeFonts(root, FontUtils.listViewFont);
	}

	private static void changeFonts(ViewGroup root, Typeface typeface) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(typeface);
			} else if (v instanceof ViewGroup) {
				changeFonts((ViewGroup) v, typeface);
			}
		}
	}
}
