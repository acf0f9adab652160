package com.zaltatro.fx.ums.proto;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fx.ums.UmsConfig;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.zaltatro.fx.ums.util.HttpPoster;

import java.util.LinkedHashMap;

/**
 * 上报一次崩溃的堆栈
 */
public final class CrashUploader {

	public static boolean upload(Context context, String crash) {
		String productid = String.valueOf(AppNavigator.getPlatformId());
		String deviceid = DeviceInfo.getDeviceId(context);
		String imsi = DeviceInfo.getImsi(context);
		String time = DeviceInfo.getCurrentTime();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("productid", productid);
		params.put("deviceid", deviceid);
		params.put("imei", deviceid);
		params.put("imsi", imsi);
		params.put("time", time);
		params.put("appkey", SignatureBuilder.buildAppKey(context, productid, time, deviceid, deviceid, imsi));
		params.put("platformid", "2");
		params.put("version", DeviceInfo.getVersion(context));
		params.put("osversion", DeviceInfo.getOsVersion(context));
		params.put("stacktrace", crash);
		return HttpPoster.post(UmsConfig.baseUrl + "/postErrorLog.php", params);
	}
}
