/*
 * Fetches a JSON config on a background thread, copies chosen string entries from its "SAME" and
 * "BARCODESCANNERBANNER" objects into the "pref" SharedPreferences, and serves them back through
 * getParamLocal with a built-in default per key. Writer and reader meet only through that
 * preferences file, so a fetched value is seen only by reads after its commit.
 * BANNERAD_SWITCH_ZHCN is stored and read under "adPlatform" on both sides, which must change
 * together.
 */
package com.lu.barcodescannerbanner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lu.figerflyads.utils.Utils;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 参数读取
 */
public class ParamUtils {

	/**
	 * Returns at once with nothing to report; each call starts its own thread, and a failed fetch
	 * leaves earlier stored values and defaults in place.
	 */
	public static void getParamFromWeb(final Context context) {
		new Thread() {
			@Override
			public void run() {
				JSONObject jobj = getJsonFromWeb();
				if (jobj != null) {
					parseJson(context, jobj);
				}
			}
		}.start();
	}

	/**
	 * If either top-level object is missing, getJSONObject throws before any write and the whole
	 * update is skipped; a single missing key is caught inside writeParamLocal, so the remaining
	 * keys are still written in the one commit.
	 */
	private static void parseJson(Context context, JSONObject jobj) {
		try {
			JSONObject sameJsonObject = jobj.getJSONObject("SAME");
			JSONObject selfJsonObject = jobj.getJSONObject("BARCODESCANNERBANNER");
			
			SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
			writeParamLocal(editor, "REC_APP_PACKAGE_NAME", selfJsonObject);
			writeParamLocal(editor, "REC_HOUSEAD_ON_START_SWITCH", selfJsonObject);
			writeParamLocal(editor, "MARKET_SWITCH", selfJsonObject);
			writeParamLocal(editor, "AD_PACKAGE_NAME", sameJsonObject);
			writeParamLocal(editor, "FLASHLIGHT_REC_BTN_TEXT", sameJsonObject);
			writeParamLocal(editor, "FLASHLIGHT_REC_BTN_WEBSITE", sameJsonObject);
			writeParamLocal(editor, "BANNERAD_SWITCH_ZHCN", selfJsonObject);
			writeParamLocal(editor, "ADID_BANNER_BAIDU", selfJsonObject);
			writeParamLocal(editor, "ADID_BANNER_GDT_APPID", selfJsonObject);
			writeParamLocal(editor, "ADID_BANNER_GDT_POSID", selfJsonObject);
			writeParamLocal(editor, "WIFI_AUTO_UPDATE_SWITCH", selfJsonObject);
			//第3个主tab切换为新闻
			writeParamLocal(editor, "THIRD_TAB_SWITCH", selfJsonObject);
			writeParamLocal(editor, "NEWS_PACKAGENAME", sameJsonObject);
			writeParamLocal(editor, "NEWS_APK_DOWNLOAD_URL", sameJsonObject);
			writeParamLocal(editor, "NEWS_URL", sameJsonObject);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the body is empty or when the request or JSON parsing throws; on every
	 * path the stream is handed to Utils.closeInputStream in finally.
	 */
	private static JSONObject getJsonFromWeb() {
		InputStream inputStream = null;
		JSONObject jobj = null;
		try {
			inputStream = Utils.getHttpInputStream("https://www.primary-host.example/files/config",
					"https://www.mirror-host.example/config");
			String xmlContent = Utils.getInputStreamContent(inputStream);
			if (!TextUtils.isEmpty(xmlContent)) {
				jobj = new JSONObject(xmlContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Utils.closeInputStream(inputStream);
		}
		return jobj;
	}

	/**
	 * An empty string is skipped rather than stored, so the previous stored value or the
	 * getParamLocal default stays in effect; a missing key throws and is caught here, skipping
	 * only that key.
	 */
	private static void writeParamLocal(SharedPreferences.Editor editor, String key, JSONObject json) {
		try {
			String value = json.getString(key);
			if (!TextUtils.isEmpty(value)) {
				if ("BANNERAD_SWITCH_ZHCN".equals(key)) {
					editor.putString("adPlatform", value);
				} else {
					editor.putString(key, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The keys are distinct, so at most one if matches and any other key defaults to "". Example:
	 * MARKET_SWITCH never fetched yields "off".
	 */
	public static String getParamLocal(Context context, String key) {
		String defaultValue = "";
		if ("REC_APP_PACKAGE_NAME".equals(key)) {
			defaultValue = "com.lu.flashlightbanner";
		}
		if ("REC_HOUSEAD_ON_START_SWITCH".equals(key)) {
			defaultValue = "off";
		}
		if ("MARKET_SWITCH".equals(key)) {
			defaultValue = "off";
		}
		if ("AD_PACKAGE_NAME".equals(key)) {
			defaultValue = "com.hzsj.dsjy;com.huizheng.tcyyhz;com.market2345;com.tianqi2345;com.daohang2345";
		}
		if ("FLASHLIGHT_REC_BTN_TEXT".equals(key)) {
			defaultValue = "\u5f69\u94c3";
		}
		if ("FLASHLIGHT_REC_BTN_WEBSITE".equals(key)) {
			defaultValue = "http://m.diyring.cc/friend/YOUR_FRIEND_ID";
		}
		if ("BANNERAD_SWITCH_ZHCN".equals(key)) {
			defaultValue = "baidu";
		}
		if ("ADID_BANNER_BAIDU".equals(key)) {
			defaultValue = "YOUR_BAIDU_BANNER_ID";
		}
		if ("ADID_BANNER_GDT_APPID".equals(key)) {
			defaultValue = "YOUR_GDT_APP_ID";
		}
		if ("ADID_BANNER_GDT_POSID".equals(key)) {
			defaultValue = "YOUR_GDT_POS_ID";
		}
		if ("WIFI_AUTO_UPDATE_SWITCH".equals(key)) {
			defaultValue = "off";
		}
		//第3个主tab切换为新闻
		if ("THIRD_TAB_SWITCH".equals(key)) {
			defaultValue = "news";
		}
		if ("NEWS_PACKAGENAME".equals(key)) {
			defaultValue = "com.lu.news";
		}
		if ("NEWS_APK_DOWNLOAD_URL".equals(key)) {
			defaultValue = "samsungapps://ProductDetail/com.lu.news";
		}
		if ("NEWS_URL".equals(key)) {
			defaultValue = "http://toutiao.eastday.com/?qid=YOUR_QID";
		}
		return getParamLocal(context, key, defaultValue);
	}

	/**
	 * Returns "" if reading throws, for instance the ClassCastException getString raises when the
	 * key holds a non-String value.
	 */
	private static String getParamLocal(Context context, String key, String defaultValue) {
		String value = "";
		try {
			SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
			if ("BANNERAD_SWITCH_ZHCN".equals(key)) {
				value = sp.getString("adPlatform", defaultValue);
			} else {
				value = sp.getString(key, defaultValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
