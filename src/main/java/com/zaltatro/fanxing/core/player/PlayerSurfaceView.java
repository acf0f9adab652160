/*
 * A plain GLSurfaceView subclass with both the code and the XML-inflation constructors, used as
 * the live picture's drawing surface.
 */
package com.zaltatro.fanxing.core.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 直播画面的绘制面板
 */
public class PlayerSurfaceView extends GLSurfaceView {

	public PlayerSurfaceView(Context context) {
		super(context);
	}

	public PlayerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
