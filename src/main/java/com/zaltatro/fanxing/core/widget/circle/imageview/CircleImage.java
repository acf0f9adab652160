/*
 * Clips the image to the largest circle centred in the view before ImageView draws it.
 */
package com.zaltatro.fanxing.core.widget.circle.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片视图：内容裁成内切圆
 */
public class CircleImage extends ImageView {

	private final Path clip = new Path();

	public CircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is reused across draws, so it is reset first; a 200 by 100 view gets a circle
		// at (100, 50) with radius 50.
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(clip);
		super.onDraw(canvas);
	}
}
