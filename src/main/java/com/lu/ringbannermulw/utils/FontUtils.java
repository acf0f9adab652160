/*
 * Holds a shared Typeface loaded from assets; listViewFont stays null until setTypeface runs.
 */
package com.lu.ringbannermulw.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils{
	public static Typeface listViewFont;
	
	public static void setTypeface(Context context){
		listViewFont = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");
	}
}
