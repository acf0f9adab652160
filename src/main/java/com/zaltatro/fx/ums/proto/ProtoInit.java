/*
 * Sends a launch report at most once per session: with a network, it skips when the last
 * successful report is within UmsConfig.sessionInterval, and otherwise posts signed device,
 * version and identity fields and records the time.
 */
package com.zaltatro.fx.ums.proto;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fx.ums.UmsConfig;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.zaltatro.fx.ums.util.HttpPoster;

import java.util.LinkedHashMap;

/**
 * 启动上报：设备与版本信息。距上次启动上报不到会话间隔时仍是同一会话，不再上报
 */
public final class ProtoInit {

	public static void start(Context context) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			return;
		}
		SharedPreferences setting = context.getSharedPreferences("ums_agent_online_setting_" + context.getPackageName(), 0);
		long now = System.currentTimeMillis();
		// A missing timestamp reads as 0, so the first launch always reports.
		if (now - setting.getLong("session_start", 0L) < UmsConfig.sessionInterval) {
			return;
		}
		LinkedHashMap<String, String> params = SignatureBuilder.signedParams(context);
		params.put("channelid", String.valueOf(AppNavigator.getAppVersionCode()));
		params.put("platformid", "2");
		params.put("version", DeviceInfo.getVersion(context));
		params.put("osversion", DeviceInfo.getOsVersion(context));
		params.put("mid", DeviceInfo.getMid(context));
		params.put("uuid", DeviceInfo.getUuid(context));
		// 初始化时保存的用户标识
		params.put("identifier", setting.getString("identifier", ""));
		// The session start is saved only on a 200 reply, so a failed post is tried again at the
		// next start.
		if (HttpPoster.post(UmsConfig.baseUrl + "/postClientData.php", params)) {
			setting.edit().putLong("session_start", now).commit();
		}
	}
}
