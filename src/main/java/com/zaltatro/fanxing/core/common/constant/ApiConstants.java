/*
 * Static accessors that read each URL and report switch from the config returned by AppNavigator's
 * delegate at the time of the call, so nothing is cached and a changed config takes effect on the
 * next call.
 */
package com.zaltatro.fanxing.core.common.constant;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

/**
 * 接口地址与上报开关，取自当前模块的URL配置
 */
public final class ApiConstants {

	private static AppConstants config() {
		return AppNavigator.getDelegate().getUrlConfig();
	}

	/**
	 * 协议请求的基础地址
	 */
	public static String getBaseUrl() {
		return config().getServiceBaseUrl();
	}

	/**
	 * 以表单方式提交的接口地址
	 */
	public static String getPostUrl() {
		// Same base as getBaseUrl with a slash appended; a base that already ends in a slash gives
		// two slashes.
		return config().getServiceBaseUrl() + "/";
	}

	/**
	 * 直播间分享页地址
	 */
	public static String getRoomShareUrl() {
		return config().getLiveRoomShareUrl();
	}

	/**
	 * 艺人访谈（节目）分享页地址
	 */
	public static String getShowShareUrl() {
		return config().getStarRoomShareUrl();
	}

	/**
	 * 统计上报地址
	 */
	public static String getUmsBaseUrl() {
		return config().getMasUrl();
	}

	/**
	 * 充值接口地址
	 */
	public static String getServerUrl() {
		return config().getRechargeUrl();
	}

	/**
	 * 银联支付插件的下载地址
	 */
	public static String getUnionpayPluginUrl() {
		return config().getUppayPluginUrl();
	}

	/**
	 * Each switch maps to one config flag: crash to error log, start to client data, event to
	 * event, and page stat to activity log.
	 */
	public static boolean isCrashReportEnabled() {
		return config().isMsErrorLogEnabled();
	}

	public static boolean isStartReportEnabled() {
		return config().isMsClientDataEnabled();
	}

	public static boolean isEventReportEnabled() {
		return config().isMsEventEnabled();
	}

	public static boolean isPageStatEnabled() {
		return config().isMsActivityLogEnabled();
	}
}
