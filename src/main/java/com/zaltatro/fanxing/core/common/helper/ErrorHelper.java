/*
 * Handlers for three server error codes; each shows the message as a toast on the main thread, and
 * code 1100005 first clears the stored token and id.
 */
package com.zaltatro.fanxing.core.common.helper;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import android.text.TextUtils;

/**
 * 服务器特殊错误码的统一处理：7 为提示信息，1100005 为登录失效，1100107 等为账号受限
 */
public final class ErrorHelper {

	private static void toast(final String msg) {
		if (!TextUtils.isEmpty(msg)) {
			// Posting to the main handler lets protocol threads call these methods; a null or
			// empty message shows nothing.
			BaseProtocol.mainHandler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show(AppNavigator.getApplication(), msg);
				}
			});
		}
	}

	public static void handleCode7(String msg) {
		toast(msg);
	}

	public static void handleCode1100005(String msg) {
		UserSession.clearSession();
		toast(msg);
	}

	public static void handleCode1100107(String msg) {
		toast(msg);
	}
}
