/*
 * Draws count evenly spaced dots, with the selected one in a different color; update sets both
 * values and redraws.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一排圆点，标出当前是第几页
 */
public class CircleIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int normalColor = 0x80ffffff;
	private int selectedColor = 0xffffffff;
	private int count;
	private int selected;

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNormalColor(int color) {
		normalColor = color;
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
	}

	public void update(int count, int selected) {
		this.count = count;
		this.selected = selected;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		// Each dot is one diameter wide with a gap of two diameters, so the row spans (3·count−2)
		// diameters and is centred. Height 20 and width 200 with 3 dots give radius 10, a 140 px
		// row and centres at 40, 100 and 160.
		float x = (getWidth() - (count * 3 - 2) * radius * 2) / 2 + radius;
		// A count of 0 draws nothing, and a selected index out of range leaves every dot in
		// normalColor.
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selected ? selectedColor : normalColor);
			canvas.drawCircle(x + i * radius * 6, radius, radius, paint);
		}
	}
}
