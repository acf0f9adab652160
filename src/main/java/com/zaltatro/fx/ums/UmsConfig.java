/*
 * Mutable global settings read by the reporting tasks; sessionInterval is in milliseconds and
 * defaults to 30000.
 */
package com.zaltatro.fx.ums;

public final class UmsConfig {
	public static boolean debug = false;
	// 服务地址
	public static String baseUrl = "http://203.0.113.10";

	// 会话的间隔
	public static long sessionInterval = 1000 * 30;

}
