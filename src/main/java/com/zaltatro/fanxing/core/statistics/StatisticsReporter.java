/*
 * Reports account events through UmsFacade, sending the login type as a decimal string, so type 0
 * goes out as "0".
 */
package com.zaltatro.fanxing.core.statistics;

import android.content.Context;

import com.zaltatro.fx.ums.UmsFacade;

/**
 * 账号统计：注册与新用户，以登录方式（0为账号，其余为第三方平台id）上报
 */
public final class StatisticsReporter {

	public static void reportRegister(Context context, int loginType) {
		UmsFacade.reportEvent(context, "fx2_register", String.valueOf(loginType));
	}

	public static void reportNewUser(Context context, int loginType) {
		UmsFacade.reportEvent(context, "fx2_new_user", String.valueOf(loginType));
	}
}
