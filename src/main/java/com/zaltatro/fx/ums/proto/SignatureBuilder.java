/*
 * Builds the fields that every report starts with, including an appkey that hashes the product id,
 * time and device fields in a fixed order.
 */
package com.zaltatro.fx.ums.proto;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.zaltatro.fx.ums.util.HashUtils;

import java.util.LinkedHashMap;

public final class SignatureBuilder {

	/**
	 * 上报的appkey：产品id、时间与设备字段连起来的MD5
	 */
	public static String buildAppKey(Context context, String productId, String time, String deviceId, String imei,
			String imsi) {
		// The order of concatenation is part of the key; signedParams passes the device id for
		// both deviceId and imei.
		return HashUtils.hash(productId + time + deviceId + imei + imsi);
	}

	/**
	 * 启动与崩溃上报共有的字段：产品id、设备字段（imei即设备id）、时间与签好的appkey
	 */
	static LinkedHashMap<String, String> signedParams(Context context) {
		String productid = String.valueOf(AppNavigator.getPlatformId());
		String deviceid = DeviceInfo.getDeviceId(context);
		String imsi = DeviceInfo.getImsi(context);
		String time = DeviceInfo.getCurrentTime();
		// LinkedHashMap keeps insertion order, so posted bodies list these fields first, then the
		// caller's.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("productid", productid);
		params.put("deviceid", deviceid);
		params.put("imei", deviceid);
		params.put("imsi", imsi);
		params.put("time", time);
		params.put("appkey", buildAppKey(context, productid, time, deviceid, deviceid, imsi));
		return params;
	}
}
