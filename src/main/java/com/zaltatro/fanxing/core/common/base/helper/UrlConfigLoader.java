/*
 * Builds a fresh UrlConfig on each call, starting from its defaults and applying values from the
 * "data" entry of the private "app_url_config" preferences. The entry is decoded with CodecUtils
 * and parsed as JSON. Each non-empty URL string replaces the matching default, the follow time
 * must parse as a long, and each flag must parse as an int, where 1 means enabled. A null context,
 * a missing entry, or a decoding or JSON error returns all defaults.
 */
package com.zaltatro.fanxing.core.common.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.utils.CodecUtils;

import org.json.JSONObject;

/**
 * 加载URL配置
 */
public final class UrlConfigLoader {

	private static int counter = 0;
	private static boolean initialized = false;

	/**
	 * 加载配置信息
	 * 
	 * @param context
	 */
	public static AppConstants loadConfig(Context context) {

		// 加载本地配置
		UrlConfig urlConfig = new UrlConfig();
		if (context != null) {
			Context appContext = context.getApplicationContext();
			SharedPreferences preferences = appContext.getSharedPreferences("app_url_config",
					Context.MODE_PRIVATE);
			String flatten = preferences.getString("data", null);
			// Empty or absent data skips decoding, so the defaults are returned unchanged.
			if (!TextUtils.isEmpty(flatten)) {
				try {
					// 本地保存的配置为编码后的JSON
					flatten = new String(CodecUtils.decode(flatten));
					JSONObject json = new JSONObject(flatten);
					// optString returns an empty string for a missing key, and the isEmpty checks
					// below treat that as keeping the default.
					String serviceBaseUrl = json.optString("service_base_url");
					String serviceUploadUrl = json.optString("service_upload_url");
					String livingRoomShareUrl = json.optString("living_room_share_url");
					String starRoomShareUrl = json.optString("starinterview_room_share_url");
					String masUrl = json.optString("mas_url");
					String rechargeUrl = json.optString("recharge_url");
					String songNameUrl = json.optString("songname_url");
					String uppayPluginUrl = json.optString("uppay_plug_url");
					// Numeric and flag values are read as strings and parsed one at a time, so one
					// bad value does not stop the rest.
					String noticeFollowTime = json.optString("notice_follow_time");
					String msActivityLog = json.optString("ms_activity_log");
					String msClientData = json.optString("ms_client_data");
					String msErrorLog = json.optString("ms_error_log");
					String msEvent = json.optString("ms_event");

					if (!TextUtils.isEmpty(serviceBaseUrl)) {
						urlConfig.setServiceBaseUrl(serviceBaseUrl);
					}
					if (!TextUtils.isEmpty(serviceUploadUrl)) {
						urlConfig.setServiceUploadUrl(serviceUploadUrl);
					}
					if (!TextUtils.isEmpty(livingRoomShareUrl)) {
						urlConfig.setLiveRoomShareUrl(livingRoomShareUrl);
					}
					if (!TextUtils.isEmpty(starRoomShareUrl)) {
						urlConfig.setStarRoomShareUrl(starRoomShareUrl);
					}
					if (!TextUtils.isEmpty(masUrl)) {
						urlConfig.setMasUrl(masUrl);
					}
					if (!TextUtils.isEmpty(rechargeUrl)) {
						urlConfig.setRechargeUrl(rechargeUrl);
					}
					if (!TextUtils.isEmpty(songNameUrl)) {
						urlConfig.setSongNameUrl(songNameUrl);
					}
					if (!TextUtils.isEmpty(uppayPluginUrl)) {
						urlConfig.setUppayPluginUrl(uppayPluginUrl);
					}
					if (!TextUtils.isEmpty(noticeFollowTime)) {
						try {
							// A non-numeric value such as "5m" is swallowed and the default kept,
							// while "600000" would replace it.
							long followTime = Long.parseLong(noticeFollowTime);
							urlConfig.setNoticeFollowTime(followTime);
						} catch (NumberFormatException e) {
						}
					}
					if (!TextUtils.isEmpty(msActivityLog)) {
						try {
							int msActivityLogInt = Integer.parseInt(msActivityLog);
							// Only exactly 1 enables: "1" gives true, "0" or "-1" gives false, and
							// "yes" fails to parse and keeps the default true.
							urlConfig.setMsActivityLogEnabled(msActivityLogInt == 1 ? true : false);
						} catch (NumberFormatException e) {
						}
					}
					if (!TextUtils.isEmpty(msClientData)) {
						try {
							int msClientDataInt = Integer.parseInt(msClientData);
							urlConfig.setMsClientDataEnabled(msClientDataInt == 1 ? true : false);
						} catch (NumberFormatException e) {
						}
					}
					if (!TextUtils.isEmpty(msErrorLog)) {
						try {
							int msErrorLogInt = Integer.parseInt(msErrorLog);
							urlConfig.setMsErrorLogEnabled(msErrorLogInt == 1 ? true : false);
						} catch (NumberFormatException e) {
						}
					}
					if (!TextUtils.isEmpty(msEvent)) {
						try {
							int msEventInt = Integer.parseInt(msEvent);
							urlConfig.setMsEventEnabled(msEventInt == 1 ? true : false);
						} catch (NumberFormatException e) {
						}
					}
				} catch (Exception e) {
					// Reached only when decoding or JSON parsing fails; the trace is printed and
					// the newly built defaults are returned.
					e.printStackTrace();
				}
			}
		}
		return urlConfig;
	}
}
