/*
 * Looks up level badge drawables by name at run time with Resources.getIdentifier, using the
 * prefixes fanxing_star_, fanxing_rich_ and fx_vip_. Star and rich lookups fall back to the
 * level-0 drawable. maxLevel counts upward from 1 until a name is missing.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

/**
 * 等级图标：fanxing_star_N，没有该等级的图标时取0级
 */
public final class LevelResourceUtils {

	public static int getLevelIcon(Context context, int level) {
		int id = context.getResources().getIdentifier("fanxing_star_" + level, "drawable", context.getPackageName());
		// If fanxing_star_0 is also missing, this returns 0, which is not a valid resource id.
		return id != 0 ? id : context.getResources().getIdentifier("fanxing_star_0", "drawable", context.getPackageName());
	}

	public static int getStarLevelIcon(Context context, int level) {
		return getLevelIcon(context, level);
	}

	/**
	 * 财富等级图标：fanxing_rich_N，没有该等级的图标时取0级
	 */
	public static int getRichLevelIcon(Context context, int level) {
		int id = context.getResources().getIdentifier("fanxing_rich_" + level, "drawable", context.getPackageName());
		return id != 0 ? id : context.getResources().getIdentifier("fanxing_rich_0", "drawable", context.getPackageName());
	}

	/**
	 * 最高财富等级：有图标的最高一级
	 */
	public static int getMaxRichLevel() {
		return maxLevel("fanxing_rich_");
	}

	public static int getMaxStarLevel() {
		return maxLevel("fanxing_star_");
	}

	private static int maxLevel(String prefix) {
		// Uses the application from AppNavigator, so no Context argument is needed.
		Application app = AppNavigator.getApplication();
		int level = 0;
		// Example: with rich_1 to rich_30 present and rich_31 absent, the loop stops at 30. A gap
		// ends the count early, so having rich_1 to rich_5 plus rich_7 gives 5.
		while (app.getResources().getIdentifier(prefix + (level + 1), "drawable", app.getPackageName()) != 0) {
			level++;
		}
		return level;
	}

	/**
	 * VIP等级图标：fx_vip_N，没有该等级的图标时为0
	 */
	public static int getVipLevelIcon(Context context, int level) {
		return context.getResources().getIdentifier("fx_vip_" + level, "drawable", context.getPackageName());
	}
}
