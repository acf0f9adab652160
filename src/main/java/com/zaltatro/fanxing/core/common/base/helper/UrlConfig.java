/*
 * Mutable holder for service URLs, a follow-notice time and four enable flags, read through the
 * AppConstants getters. Each field starts with a built-in default, and the package-private setters
 * let UrlConfigLoader overwrite only the values it finds in saved configuration. Only
 * setServiceBaseUrl is public, so code outside this package can change the base URL but no other
 * field.
 */
package com.zaltatro.fanxing.core.common.base.helper;

import com.zaltatro.fanxing.core.common.constant.AppConstants;

/**
 * URL配置
 */
public final class UrlConfig implements AppConstants {

	/**
	 * Defaults kept whenever saved configuration lacks a key or cannot be read; the loader never
	 * passes an empty string to any setter here.
	 */
	private String serviceBaseUrl = "http://mo.live.example";
	private String serviceUploadUrl = "http://mo.live.example/upload";
	private String liveRoomShareUrl = "http://live.music.example/staticPub/mobile/sharePage/normalRoom/views/index.html";
	private String starRoomShareUrl = "http://live.music.example/staticPub/mobile/sharePage/starRoom/views/index.html";
	private String masUrl = "http://mas.live.example";
	private String rechargeUrl = "http://live.music.example/index.php";
	private String songNameUrl = "http://song.room.live.example/mobilesong";
	private String uppayPluginUrl = "http://downmobile.music.example/upload/android/UPPayPluginExPro3.0.apk";
	/**
	 * Replaced by the loader only when the saved text parses as a long.
	 */
	private long noticeFollowTime = 300000L;
	/**
	 * The four flags default to true. The loader sets one to false only when its saved value
	 * parses to an integer other than 1, such as "0" or "2"; a value like "abc" leaves it true.
	 */
	private boolean msActivityLogEnabled = true;
	private boolean msClientDataEnabled = true;
	private boolean msErrorLogEnabled = true;
	private boolean msEventEnabled = true;

	/**
	 * 设置接口服务基础URL
	 * 
	 * @param baseUrl
	 */
	public final void setServiceBaseUrl(String baseUrl) {

		// No check is made, so any string, including null, is stored and then returned by
		// getServiceBaseUrl.
		this.serviceBaseUrl = baseUrl;
	}

	@Override
	public final String getServiceBaseUrl() {

		return serviceBaseUrl;
	}

	/**
	 * 设置接口服务文件上传URL
	 * 
	 * @param uploadUrl
	 *            文件上传URL
	 */
	final void setServiceUploadUrl(String uploadUrl) {

		// Package-private like the other setters below, so only classes in this helper package,
		// such as UrlConfigLoader, can change this value.
		this.serviceUploadUrl = uploadUrl;
	}

	@Override
	public final String getServiceUploadUrl() {

		return serviceUploadUrl;
	}
	
	final void setLiveRoomShareUrl(String shareUrl) {

		this.liveRoomShareUrl = shareUrl;
	}
	
	@Override
	public final String getLiveRoomShareUrl() {
		return liveRoomShareUrl;
	}

	final void setStarRoomShareUrl(String starRoomShareUrl) {

		this.starRoomShareUrl = starRoomShareUrl;
	}
	
	@Override
	public final String getStarRoomShareUrl() {
		return starRoomShareUrl;
	}

	final void setMasUrl(String masUrl) {

		this.masUrl = masUrl;
	}

	@Override
	public final String getMasUrl() {

		return masUrl;
	}

	final void setRechargeUrl(String rechargeUrl) {

		this.rechargeUrl = rechargeUrl;
	}

	@Override
	public final String getRechargeUrl() {

		return rechargeUrl;
	}

	final void setSongNameUrl(String songNameUrl) {

		this.songNameUrl = songNameUrl;
	}

	@Override
	public final String getSongNameUrl() {

		return songNameUrl;
	}

	final void setUppayPluginUrl(String uppayPluginUrl) {

		this.uppayPluginUrl = uppayPluginUrl;
	}

	@Override
	public final String getUppayPluginUrl() {

		return uppayPluginUrl;
	}

	final void setNoticeFollowTime(long noticeFollowTime) {

		this.noticeFollowTime = noticeFollowTime;
	}

	@Override
	public final long getNoticeFollowTime() {

		return noticeFollowTime;
	}

	final void setMsActivityLogEnabled(boolean msActivityLogEnabled) {

		this.msActivityLogEnabled = msActivityLogEnabled;
	}

	@Override
	public final boolean isMsActivityLogEnabled() {

		return msActivityLogEnabled;
	}

	final void setMsClientDataEnabled(boolean msClientDataEnabled) {

		this.msClientDataEnabled = msClientDataEnabled;
	}

	@Override
	public final boolean isMsClientDataEnabled() {

		return msClientDataEnabled;
	}

	final void setMsErrorLogEnabled(boolean msErrorLogEnabled) {

		this.msErrorLogEnabled = msErrorLogEnabled;
	}

	@Override
	public final boolean isMsErrorLogEnabled() {

		return msErrorLogEnabled;
	}

	final void setMsEventEnabled(boolean msEventEnabled) {

		this.msEventEnabled = msEventEnabled;
	}

	@Override
	public final boolean isMsEventEnabled() {

		return msEventEnabled;
	}
}
