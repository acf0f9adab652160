/*
 * Builds the 31 level names once at class load: index 0 is the base title, and indexes 1 to 30 are
 * numbered.
 */
package com.zaltatro.fanxing.core.common.utils;

/**
 * 财富等级的名称，下标为等级
 */
public final class RichLevelUtils {

	public static final String[] LEVEL_NAMES = new String[31];

	static {
		LEVEL_NAMES[0] = "平民";
		for (int i = 1; i < LEVEL_NAMES.length; i++) {
			LEVEL_NAMES[i] = "财富" + i + "级";
		}
	}
}
