/*
 * Measures how long pages stay open and reports each stay to postActivityLog.php. recordPageStart
 * stores a timestamp per page name in a shared map. reportPageLog removes that entry, computes the
 * elapsed milliseconds and posts them along with device and app fields. When both are reached
 * through UmsDispatcher, they share its single thread, which keeps map access ordered.
 */
package com.zaltatro.fx.ums.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fx.ums.UmsConfig;
import com.zaltatro.fx.ums.proto.SignatureBuilder;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.zaltatro.fx.ums.util.HttpPoster;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class PageTimer {

	/**
	 * 页面开始的时间戳
	 */
	static HashMap<String, Long> pageStartTimes = new HashMap<String, Long>();

	/**
	 * 发送pagelog数据
	 */
	public static void reportPageLog(Context mContext, String page_name) {
		// 获取页面开始的时间戳，计算时长
		Long start = pageStartTimes.get(page_name);
		// An end without a matching start sends nothing. Because the entry is removed, a second
		// end for the same page also sends nothing until a new start is recorded.
		if (start != null) {
			pageStartTimes.remove(page_name);
			// For example, a start stored at 1000 and an end at 4500 give a duration of 3500, sent
			// as "3500".
			long duration = System.currentTimeMillis() - start;
			final String URL = UmsConfig.baseUrl + "/postActivityLog.php";
			String productid = String.valueOf(AppNavigator.getPlatformId());
			String deviceid = DeviceInfo.getDeviceId(mContext);
			String imei = DeviceInfo.getDeviceId(mContext);
			String imsi = DeviceInfo.getImsi(mContext);
			String time = DeviceInfo.getCurrentTime();
			String appkey = SignatureBuilder.buildAppKey(mContext, productid, time, deviceid, imei, imsi);
			String channelid = String.valueOf(AppNavigator.getAppVersionCode());
			String platformid = "2";

			String version = DeviceInfo.getVersion(mContext);
			String path = page_name;
			// A null or empty page name falls back to DeviceInfo's event name for the path.
			if (TextUtils.isEmpty(path)) {
				path = DeviceInfo.getEventName(mContext);
			}
			String mid = DeviceInfo.getMid(mContext);
			String uuid = DeviceInfo.getUuid(mContext);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("productid", productid);// 产品id
			params.put("deviceid", deviceid);
			params.put("imei", imei);// 国际移动设备号
			params.put("imsi", imsi);// 国际移动用户号
			params.put("time", time);
			params.put("appkey", appkey);
			params.put("channelid", channelid);// 渠道id
			params.put("platformid", platformid);// 平台id
			params.put("version", version);
			params.put("duration", duration + "");// 停留时长
			params.put("path", path);
			params.put("jump", "0");
			params.put("mid", mid);
			params.put("uuid", uuid);
			HttpPoster.post(URL, params);

		}
	}

	/**
	 * 记录页面的开始时间
	 */
	public static void recordPageStart(String page_name) {
		pageStartTimes.remove(page_name);
		pageStartTimes.put(page_name, System.currentTimeMillis());
	}
}
