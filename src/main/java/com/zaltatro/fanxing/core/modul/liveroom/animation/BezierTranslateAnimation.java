/*
 * Moves a view along a quadratic Bézier curve by rewriting the transformation matrix on every
 * frame. A constructor stores the raw start and end values and their types. initialize turns them
 * into pixel positions once the view and parent sizes are known and builds the three curve points.
 * applyTransformation then evaluates the curve from those points, so initialize must run before
 * the first frame, since the points are null until then.
 */
package com.zaltatro.fanxing.core.modul.liveroom.animation;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class BezierTranslateAnimation extends Animation {

	//x的起始位置 
	private float startX = 0;
	private int startXType = 0;
	private float startXValue = 0;
	
	// x的移动结束位置 
	private float endX = 0;
	private int endXType = 0;
	private float endXValue = 0;

	// y的起始位置 
	private float startY = 0;
	private int startYType = 0;
	private float startYValue = 0;

	// y的移动结束位置 
	private float endY = 0;
	private int endYType = 0;
	private float endYValue = 0;

	/**
	 * The control point is built as (startX, endY), so the path leaves the start moving only along
	 * y and reaches the end moving only along x.
	 */
	private PointF startPoint;
	private PointF endPoint;
	private PointF controlPoint;

	/**
	 * 起止位置均按绝对坐标值处理
	 * @param startXValue 
	 * 			X轴的起始坐标值
	 * @param endXValue
	 * 			X轴的结束坐标值
	 * @param startYValue
	 * 			Y轴的起始坐标值
	 * @param endYValue
	 * 			Y轴的结束坐标值
	 */
	public BezierTranslateAnimation(float startXValue, float endXValue, float startYValue, float endYValue) {
		super();

		this.startXValue = startXValue;
		this.endXValue = endXValue;
		this.startYValue = startYValue;
		this.endYValue = endYValue;

		this.startXType = ABSOLUTE;
		this.endXType = ABSOLUTE;
		this.startYType = ABSOLUTE;
		this.endYType = ABSOLUTE;
	}

	 /**
	 * 传入的参数不被使用，起止位置固定为相对父控件的比例值
	 * @param startXType X轴的起始位置类型
	 * @param startXValue X轴的起始值
	 * @param endXType	X轴的结束位置类型
	     * @param endXValue X轴的结束值
	 * @param startYType	Y轴的起始位置类型
	 * @param startYValue Y轴的起始值
	 * @param endYType	Y轴的结束位置类型
	 * @param endYValue Y轴的结束值
	 */
	public BezierTranslateAnimation(int startXType, float startXValue, 
				                     int endXType, float endXValue, 
				                     int startYType, float startYValue,
				                     int endYType, float endYValue)
	{
		super();
		
		this.startXValue = 0.60f;
		this.endXValue = 0.04f;
		this.startYValue = 0.95f;
		this.endYValue = 0.02f;

		this.startXType = RELATIVE_TO_PARENT;
		this.endXType = RELATIVE_TO_PARENT;
		this.startYType = RELATIVE_TO_PARENT;
		this.endYType = RELATIVE_TO_PARENT;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// With a 1000x2000 parent the points are (600, 1900), (600, 40) and (40, 40); at t=0.5, x
		// = 0.25*600 + 0.5*600 + 0.25*40 = 460 and y = 0.25*1900 + 0.5*40 + 0.25*40 = 505.
		// setTranslate replaces the matrix, so each frame's offset is measured from the view's own
		// position.
		float x = quadraticBezier(interpolatedTime, startPoint.x, controlPoint.x, endPoint.x);
		float y = quadraticBezier(interpolatedTime, startPoint.y, controlPoint.y, endPoint.y);
		t.getMatrix().setTranslate(x, y);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
         // RELATIVE_TO_PARENT values are scaled by the parent size, so 0.60 of a 1000-pixel-wide
         // parent gives startX 600; ABSOLUTE values pass through unchanged.
         startX = resolveSize(startXType, startXValue, width, parentWidth);
		endX = resolveSize(endXType, endXValue, width, parentWidth);
		startY = resolveSize(startYType, startYValue, height, parentHeight);
		endY = resolveSize(endYType, endYValue, height, parentHeight);
		
		startPoint = new PointF(startX, startY);
		endPoint = new PointF(endX, endY);
		controlPoint = new PointF(startX, endY);
	}

	/**
	 * The result is rounded to a whole number, so the view moves in whole pixels.
	 */
	private static long quadraticBezier(float t, float p0, float p1, float p2) {
		return Math.round(Math.pow(1 - t, 2) * p0 + 2 * (1 - t) * t * p1 + Math.pow(t, 2) * p2);
	}
}
