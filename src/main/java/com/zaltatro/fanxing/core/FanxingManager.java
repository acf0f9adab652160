/*
 * Opens the live-stream module by running SDKInit's setup and then starting FanxingActivity; the
 * setup runs again on every call.
 */
package com.zaltatro.fanxing.core;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;
import com.zaltatro.fanxing.sdk.SDKInit;

/**
 * 直播模块的启动入口：初始化模块后打开主框架
 */
public final class FanxingManager {

	public static void goMainUi(Context context) {
		new SDKInit().init(context);
		context.startActivity(new Intent(context, FanxingActivity.class));
	}
}
