/*
 * Public static entry point for reporting. Each report call is gated by its ApiConstants switch
 * and then forwarded to the UmsDispatcher singleton, so the work runs on its background thread.
 * The setters instead write UmsConfig or the stored report policy directly on the caller's thread.
 */
package com.zaltatro.fx.ums;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.core.common.constant.ApiConstants;
import com.zaltatro.fx.ums.helper.ReportPolicy;

public final class UmsFacade {

	static {
		// Touching the singleton when this class loads starts the dispatcher's thread before the
		// first report arrives.
		UmsDispatcher.getInstance();
	}

	public static void setBaseUrl(String baseUrl) {
		UmsConfig.baseUrl = baseUrl;
	}

	// 开启错误日志上报
	public static void enableCrashReport(Context context) {
		if (ApiConstants.isCrashReportEnabled())
			UmsDispatcher.getInstance().installCrashHandler(context);
	}

	/**
	 * 设置会话的间隔，固定为1800000毫秒，参数不使用
	 */
	public static void setSessionInterval(long interval) {
		if (1800000L > 0L)
			UmsConfig.sessionInterval = 1800000L;
	}

	// 设置日志上报策略，固定为1，参数不使用
	public static void setReportPolicy(Context context, int policy) {
		// Event and crash reports overwrite this value from network state before reading it, so
		// the stored 1 lasts only until the next report.
		ReportPolicy.setReportPolicy(context, 1);
	}

	public static void startReport(Context context) {
		if (ApiConstants.isStartReportEnabled())
			UmsDispatcher.getInstance().startReport(context);
	}

	/**
	 * 事件统计
	 * 
	 * @param context
	 *            必选, 应用程序上下文
	 * @param eventIdentifier
	 *            必选, 事件id
	 * @param statistics
	 *            可选, 统计数量，为空时为1
	 */
	public static void reportEvent(Context context, String eventIdentifier, String statistics) {
		if (ApiConstants.isEventReportEnabled())
			UmsDispatcher.getInstance().reportEvent(context, eventIdentifier, statistics);
	}

	// 页面统计start
	public static void recordPageStart(String page_name) {
		if (ApiConstants.isPageStatEnabled())
			UmsDispatcher.getInstance().recordPageStart(page_name);
	}

	// 页面统计end
	public static void reportPageEnd(Context context, String page_name) {
		if (ApiConstants.isPageStatEnabled())
			UmsDispatcher.getInstance().reportPageEnd(context, page_name);
	}

	/**
	 * 事件统计简单接口，统计数量为1，具体使用参照reportEvent接口
	 */
	public static void reportEventSimple(Context context, String eventIdentifier) {
		if (ApiConstants.isEventReportEnabled())
			UmsDispatcher.getInstance().reportEvent(context, eventIdentifier, null);
	}

	/**
	 * Writes the identifier with commit, then reads it back from the same preferences file that
	 * ReportPolicy uses. It returns the stored value, or an empty string if nothing is stored.
	 */
	public static String saveIdentifier(Context mContext, String identifier) {
		SharedPreferences setting = mContext.getSharedPreferences(
				"ums_agent_online_setting_" + mContext.getPackageName(), 0);

		setting.edit().putString("identifier", identifier).commit();
		return setting.getString("identifier", "");
	}

}
