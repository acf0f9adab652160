/*
 * Draws a bitmap as a circle: the paint fills the largest circle centred in the bounds, using the
 * bitmap as its shader.
 */
package com.zaltatro.fanxing.core.common.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * 圆形图片：位图裁成内切圆画出
 */
public class RoundImageDrawable extends BitmapDrawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageDrawable(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
		if (bitmap != null) {
			// The shader maps the bitmap at its own pixel size from the origin, not scaled to the
			// bounds, and CLAMP repeats edge pixels wherever the circle goes past the bitmap; with
			// a null bitmap no shader is set.
			paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
	}
}
