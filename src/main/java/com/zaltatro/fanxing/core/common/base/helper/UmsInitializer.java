/*
 * Runs the UMS reporting setup once per process: base URL, session interval, crash reporting,
 * report policy and device identifier, then starts reporting. A static flag turns later calls into
 * no-ops.
 */
package com.zaltatro.fanxing.core.common.base.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.common.constant.ApiConstants;
import com.zaltatro.fx.ums.UmsFacade;
import com.zaltatro.fx.ums.util.DeviceInfo;

public final class UmsInitializer {

	/* 是否已经初始化过 */
	private static boolean initialized = false;

	/**
	 * 初始化UMS
	 * 
	 * @param context
	 */
	public static void init(Context context) {

		if (!initialized) {
			UmsFacade.setBaseUrl(ApiConstants.getUmsBaseUrl());
			UmsFacade.setSessionInterval(1800000l);
			UmsFacade.enableCrashReport(context);
			UmsFacade.setReportPolicy(context, 1);
			UmsFacade.saveIdentifier(context, DeviceInfo.getDeviceId(context));
			UmsFacade.startReport(context);
			// Set last, so if any earlier step throws, the whole setup is tried again on the next
			// call.
			initialized = true;
		}
	}
}
