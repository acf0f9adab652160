/*
 * Contract for the module's endpoint URLs, the follow-notice time value and four report switches;
 * ApiConstants and AnchorDataHelper read it through AppNavigator's delegate.
 */
package com.zaltatro.fanxing.core.common.constant;

/**
 * 应用的URL与开关配置，UrlConfig实现
 */
public interface AppConstants {

	String getServiceBaseUrl();

	String getServiceUploadUrl();

	String getLiveRoomShareUrl();

	String getStarRoomShareUrl();

	String getMasUrl();

	String getRechargeUrl();

	String getSongNameUrl();

	String getUppayPluginUrl();

	long getNoticeFollowTime();

	boolean isMsActivityLogEnabled();

	boolean isMsClientDataEnabled();

	boolean isMsErrorLogEnabled();

	boolean isMsEventEnabled();
}
