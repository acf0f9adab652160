/*
 * Posts one crash stack trace with the shared signed fields plus platform, app and OS version,
 * returning whether the server answered 200.
 */
package com.zaltatro.fx.ums.proto;

import android.content.Context;

import com.zaltatro.fx.ums.UmsConfig;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.zaltatro.fx.ums.util.HttpPoster;

import java.util.LinkedHashMap;

/**
 * 上报一次崩溃的堆栈
 */
public final class CrashUploader {

	public static boolean upload(Context context, String crash) {
		LinkedHashMap<String, String> params = SignatureBuilder.signedParams(context);
		params.put("platformid", "2");
		params.put("version", DeviceInfo.getVersion(context));
		params.put("osversion", DeviceInfo.getOsVersion(context));
		params.put("stacktrace", crash);
		// Runs the request on the caller's thread and returns false on any failure.
		return HttpPoster.post(UmsConfig.baseUrl + "/postErrorLog.php", params);
	}
}
