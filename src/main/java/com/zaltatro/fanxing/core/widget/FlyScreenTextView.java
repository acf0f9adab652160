/*
 * Draws text with an outline: applyStyle keeps the outline color and width, and onDraw, for a
 * positive width, paints a stroke pass in the outline color and then the normal fill pass on top
 * of it.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 飞屏文字：带描边的文字
 */
public class FlyScreenTextView extends TextView {

	private int strokeColor;
	private float strokeWidth;

	public FlyScreenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 文字颜色、描边颜色与描边宽度
	 */
	public void applyStyle(int textColor, int strokeColor, float strokeWidth) {
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
		setTextColor(textColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeWidth > 0) {
			// Saved because the stroke pass replaces the text color, which must be restored before
			// the fill pass.
			int textColor = getCurrentTextColor();
			Paint paint = getPaint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			setTextColor(strokeColor);
			super.onDraw(canvas);
			// Back to FILL so the second draw fills the glyphs instead of outlining them again.
			paint.setStyle(Paint.Style.FILL);
			setTextColor(textColor);
		}
		super.onDraw(canvas);
	}
}
