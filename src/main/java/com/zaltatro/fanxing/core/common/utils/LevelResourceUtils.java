package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;

/**
 * 等级图标：fanxing_star_N，没有该等级的图标时取0级
 */
public final class LevelResourceUtils {

	public static int getLevelIcon(Context context, int level) {
		int id = context.getResources().getIdentifier("fanxing_star_" + level, "drawable", context.getPackageName());
		return id != 0 ? id : context.getResources().getIdentifier("fanxing_star_0", "drawable", context.getPackageName());
	}
}
