/*
 * Flips a view about its vertical axis around a fixed centre point over 800 ms, and passes every
 * frame's interpolated time to an optional ProgressListener. initialize creates the Camera that
 * applyTransformation draws with, so frames can only be applied after initialize has run.
 */
package com.zaltatro.fanxing.core.modul.liveroom.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {

	private final float centerX;
	private final float centerY;
	private ProgressListener listener;
	private final boolean reverse;

	private Camera camera;

	/**
	 * 创建新的翻转动画
	 * @param centerX X轴中心点
	 * @param centerY Y轴中心点
	 * @param reverse 反转 
	 */
	public Rotate3dAnimation(float centerX, float centerY, boolean reverse) {
		super();
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;

		setDuration(800);
	}

	/**
	 * 清除动画监听
	 */
	public void clearListener() {
		listener = null ;
	}

	/**
	 * 设置动画的监听函数
	 * @param listener 监听函数
	 */
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {

		if (listener != null) {
			listener.onProgress(interpolatedTime);
		}

		final float fromDegrees, toDegrees ;

		// With reverse set the angle runs from 0 to 180 degrees; otherwise it runs from 360 to
		// 180.
		if (reverse){
			 fromDegrees = 0f;
			 toDegrees = 180f;
		}
		else{
			if (reverse) {
				 fromDegrees = 0f;
				 toDegrees = 0f;
			}
			else {
				 fromDegrees = 360f;
				 toDegrees = 180f;
			}
		}

		//计算中间转动角度
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

		// Past the midpoint 180 is subtracted so the second half ends face-on. For example,
		// non-reverse at t=0.75 gives 360-135=225 and then 45, and at t=1 it reaches 0.
		boolean overHumpPosition = interpolatedTime > 0.5f ;
		
		//如果到了后半段,对调.
		if (overHumpPosition) {
			degrees -= 180f; 
		}

		//转动时,深度Z轴的变化(规定:0.0为原始位置)
		final float depthZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310;

		// depthZ is 0 at both ends and peaks at 155 at t=0.5 (77.5 at t=0.25), moving the view
		// along the camera's depth axis during the flip.
		Matrix matrix = t.getMatrix();

		camera.save();
		camera.translate(0, 0, depthZ);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting by minus the centre before the rotation and back by the centre after makes it
		// pivot on (centerX, centerY) rather than on the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);

		camera = new Camera();
	}
	
}
