/*
 * Immutable pair of a partner id and a button label. PLATFORMS holds the two offered entries, with
 * ids 1 and 36.
 */
package com.zaltatro.fanxing.core.common.thirdauth;

/**
 * 第三方登录平台：平台id（36需要unionid）与按钮上的名字
 */
public final class ThirdAuthInfo {

	public static final ThirdAuthInfo[] PLATFORMS = { new ThirdAuthInfo(1, "QQ"), new ThirdAuthInfo(36, "微信") };

	public final int partnerId;
	public final String name;

	public ThirdAuthInfo(int partnerId, String name) {
		this.partnerId = partnerId;
		this.name = name;
	}
}
