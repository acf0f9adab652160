package com.zaltatro.fx.ums.proto;

import android.content.Context;

import com.zaltatro.fx.ums.util.HashUtils;

public final class SignatureBuilder {

	/**
	 * 上报的appkey：产品id、时间与设备字段连起来的MD5
	 */
	public static String buildAppKey(Context context, String productId, String time, String deviceId, String imei,
			String imsi) {
		return HashUtils.hash(productId + time + deviceId + imei + imsi);
	}
}
