/*
 * Immutable description of one share option shown to the user: a type code, a label and a drawable
 * resource id.
 */
package com.zaltatro.fanxing.core.common.share;

/**
 * 分享方式：类型10直接分享链接，其他类型分享直播画面截图
 */
public final class SharePlatform {

	private final int type;
	private final String name;
	private final int iconRes;

	public SharePlatform(int type, String name, int iconRes) {
		this.type = type;
		this.name = name;
		this.iconRes = iconRes;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getIconRes() {
		return iconRes;
	}
}
