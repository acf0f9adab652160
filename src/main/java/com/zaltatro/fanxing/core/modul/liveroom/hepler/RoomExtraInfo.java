/*
 * Reads user flags from a room extra-info string. parse URL-decodes the string as UTF-8 and wraps
 * the resulting JSON object, returning null for empty input or for any decoding or JSON error.
 * Each accessor reads one field with a default, so a missing key or nested object gives false, 0
 * or null instead of throwing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomExtraInfo {
	JSONObject json;

	public RoomExtraInfo(final JSONObject jsonObj) {
		json = jsonObj;
	}

	public static RoomExtraInfo parse(final String extrainfo) {
		RoomExtraInfo data = null;

		String newInfo = null;
		if (!TextUtils.isEmpty(extrainfo)) {
			try {
				newInfo = URLDecoder.decode(extrainfo, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				newInfo = null;
			}

			if (!TextUtils.isEmpty(newInfo)) {
				try {
					// A JSON parse error is dropped without logging, leaving data null.
					data = new RoomExtraInfo(new JSONObject(newInfo));
				} catch (JSONException e) {
				}
			}
		}

		return data;
	}

	/**
	 * 是否标识为明星卡
	 */
	public final boolean isStarCard() {
		boolean isStarCard = false;
		// Only exactly 1 counts; optInt gives 0 for a missing key, so a missing key means false.
		if (json != null) isStarCard = (json.optInt("starCard") == 1);
		return isStarCard;
	}

	/**
	 * 用户VIP等级
	 */
	public final int getVipLevel() {
		int level = 0;
		// has is checked first, but if vipData is present and not an object, getJSONObject throws
		// and the level stays 0.
		if (json != null && json.has("vipData")) {
			try {
				final JSONObject subJSON = json.getJSONObject("vipData");
				// e.g. {"vipData":{"v":3}} gives 3.
				level = subJSON.optInt("v");
			} catch (JSONException e) {
			}
		}
		return level;
	}

	/**
	 * 该用户是否为房管
	 */
	public final boolean isAdmin() {
		boolean isAdmin = false;
		if (json != null && json.has("stli")) {
			try {
				final JSONObject subJSON = json.getJSONObject("stli");
				// e.g. {"stli":{"isAdmin":1}} gives true; any other number gives false.
				isAdmin = (subJSON.optInt("isAdmin") == 1);
			} catch (JSONException e) {
			}
		}
		return isAdmin;
	}

	/**
	 * 用户vip是否开启
	 */
	public final boolean isVipEnabled() {
		boolean isVip = false;
		if (json != null && json.has("vipData")) {
			try {
				final JSONObject subJSON = json.getJSONObject("vipData");
				// c is the on flag, read separately from the level stored in v.
				isVip = (subJSON.optInt("c") == 1);
			} catch (JSONException e) {
			}
		}

		return isVip;
	}

	/**
	 * 取该用户正在使用的坐骑
	 */
	public final UsingMountInfo getUsingMount() {
		UsingMountInfo mount = null;
		if (json != null && json.has("usingMount")) {
			try {
				final JSONObject subJSON = json.getJSONObject("usingMount");
				// The object is created before its fields are read, so an empty usingMount object
				// still yields a mount whose fields are empty strings.
				mount = new UsingMountInfo();
				mount.mountId = subJSON.optString("id");
				mount.name = subJSON.optString("n");
				mount.picUrl = subJSON.optString("p");
				mount.badgeUrl = subJSON.optString("bi");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}

		return mount;
	}

	/**
	 * 是否以神秘嘉宾身份进入
	 */
	public final boolean isMysteryGuest() {
		// Only the value 1 counts, as for starCard.
		return json != null && json.optInt("mystery") == 1;
	}
}
