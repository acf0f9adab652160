/*
 * Stores and reads a 0-or-1 report flag in a private SharedPreferences file, the same file
 * UmsFacade.saveIdentifier uses. Callers send data only when the flag reads 1.
 */
package com.zaltatro.fx.ums.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class ReportPolicy {

	/**
	 * 设置本地的上报策略，只接受0或1
	 */
	public static void setReportPolicy(Context mContext, int policy) {
		if (policy == 0 || policy == 1) {
			SharedPreferences setting = mContext.getSharedPreferences(
					"ums_agent_online_setting_" + mContext.getPackageName(), 0);
			// commit writes to disk before returning, rather than in the background.
			setting.edit().putInt("ums_local_report_policy", policy).commit();
		}
	}

	/**
	 * 读取本地设置的策略，默认为0
	 */
	public static int getReportPolicy(Context mContext) {
		SharedPreferences setting = mContext.getSharedPreferences(
				"ums_agent_online_setting_" + mContext.getPackageName(), 0);
		int policy = setting.getInt("ums_local_report_policy", 0);
		return policy;
	}
}
