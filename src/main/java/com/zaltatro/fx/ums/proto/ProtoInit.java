package com.zaltatro.fx.ums.proto;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fx.ums.UmsConfig;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.zaltatro.fx.ums.util.HttpPoster;

import java.util.LinkedHashMap;

/**
 * 启动上报：设备与版本信息
 */
public final class ProtoInit {

	public static void start(Context context) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			return;
		}
		String productid = String.valueOf(AppNavigator.getPlatformId());
		String deviceid = DeviceInfo.getDeviceId(context);
		String time = DeviceInfo.getCurrentTime();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("productid", productid);
		params.put("deviceid", deviceid);
		params.put("time", time);
		params.put("appkey", SignatureBuilder.buildAppKey(context, productid, time, deviceid, deviceid, DeviceInfo.getImsi(context)));
		params.put("channelid", String.valueOf(AppNavigator.getAppVersionCode()));
		params.put("version", DeviceInfo.getVersion(context));
		params.put("osversion", DeviceInfo.getOsVersion(context));
		params.put("mid", DeviceInfo.getMid(context));
		params.put("uuid", DeviceInfo.getUuid(context));
		HttpPoster.post(UmsConfig.baseUrl + "/postClientData.php", params);
	}
}
