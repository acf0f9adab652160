/*
 * Adds nothing to BubblesLayout; callers use the inherited startAnimation and stopAnimation for
 * the same pulsing effect.
 */
package com.zaltatro.fanxing.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 进入房间前的加载画面，播放开始前一直显示；动画与气泡层相同
 */
public class RoomLoadingLayout extends BubblesLayout {

	public RoomLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
