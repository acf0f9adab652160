/*
 * Sends one custom event to the server's postEvent.php endpoint. It first stores a report policy
 * based on current network availability and reads it back, so an event is sent only while a
 * network is available. An empty event id is also dropped. The request carries device and app
 * fields, an app key signed over several of them, and the event id and count.
 */
package com.zaltatro.fx.ums;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fx.ums.helper.ReportPolicy;
import com.zaltatro.fx.ums.proto.SignatureBuilder;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.zaltatro.fx.ums.util.HttpPoster;

import java.util.LinkedHashMap;

final class EventReportTask implements Runnable {

	private final UmsDispatcher dispatcher;
	private final Context context;
	private final String eventIdentifier;
	private final String statistics;

	EventReportTask(UmsDispatcher dispatcher, Context context, String eventIdentifier, String statistics) {
		this.dispatcher = dispatcher;
		this.context = context;
		this.eventIdentifier = eventIdentifier;
		this.statistics = statistics;
	}

	@Override
	public void run() {
		Context mContext = context;
		String eventid = eventIdentifier;
		String mStatistics = statistics;
		// ReportPolicy keeps 1 for send and 0 for skip. It is rewritten on every event, so a value
		// set earlier through UmsFacade does not outlast this call.
		if (!DeviceInfo.isNetworkAvailable(mContext))
			ReportPolicy.setReportPolicy(mContext, 0);
		else
			ReportPolicy.setReportPolicy(mContext, 1);
		if (ReportPolicy.getReportPolicy(mContext) != 1) {
			return;
		}

		if (TextUtils.isEmpty(eventid)) {
			return;
		}

		final String URL = UmsConfig.baseUrl + "/postEvent.php";
		String productid = String.valueOf(AppNavigator.getPlatformId());
		String deviceid = DeviceInfo.getDeviceId(mContext);
		String imei = DeviceInfo.getDeviceId(mContext);
		String imsi = DeviceInfo.getImsi(mContext);
		String time = DeviceInfo.getCurrentTime();
		// The key is built from the same productid, time, deviceid, imei and imsi values that are
		// sent below, so those must not change between signing and sending.
		String appkey = SignatureBuilder.buildAppKey(mContext, productid, time, deviceid, imei, imsi);
		String channelid = String.valueOf(AppNavigator.getAppVersionCode());
		String platformid = "2";
		String version = DeviceInfo.getVersion(mContext);
		String osversion = DeviceInfo.getOsVersion(mContext);
		String eventname = DeviceInfo.getEventName(mContext);
		String mid = DeviceInfo.getMid(mContext);
		String uuid = DeviceInfo.getUuid(mContext);
		// LinkedHashMap keeps insertion order, so the fields are posted in the order they are put.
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
		params.put("osversion", osversion);
		params.put("eventname", eventname);
		params.put("eventidentifier", eventid);// 自定义事件id
		// A null or empty count becomes "1", which is how reportEventSimple's null yields a count
		// of one.
		params.put("statistics", TextUtils.isEmpty(mStatistics) ? "1" : mStatistics);// 统计数量
		params.put("mid", mid);
		params.put("uuid", uuid);
		HttpPoster.post(URL, params);

	}
}
