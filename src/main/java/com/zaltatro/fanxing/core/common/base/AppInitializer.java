/*
 * A setup contract with a single method; implementers do their setup in init, given a Context.
 */
package com.zaltatro.fanxing.core.common.base;

import android.content.Context;

/**
 * 直播模块的初始化入口，FanxingManager启动时调用
 */
public interface AppInitializer {

	void init(Context context);
}
