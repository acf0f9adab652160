/*
 * Null-safe shortcuts for sending messages: each overload drops the message when handler is null.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.os.Handler;

/**
 * 向Handler发送消息，handler为空时不发
 */
public final class HandlerUtils {

	public static void sendMessage(Handler handler, int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	public static void sendMessage(Handler handler, int what, Object obj) {
		if (handler != null) {
			// obtainMessage reuses pooled Message objects, and sendToTarget delivers the message
			// to this handler.
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	public static void sendMessage(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler != null) {
			handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
		}
	}
}
