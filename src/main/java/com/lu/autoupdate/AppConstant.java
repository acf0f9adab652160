/*
 * Holds process-wide update settings: the XML description locations, the download folder and file
 * suffix, and a one-day reminder interval. It also holds mutable static flags that UpdateManager
 * reads and writes, so that a background download and a later user request to download stay
 * coordinated.
 */
package com.lu.autoupdate;

import com.lu.autoupdate.entity.AppInfoEntity;

public class AppConstant {
	// 国际版升级xml链接
	public static final String AUTO_UPDATE_XML_URL = "http://updates.example/files/update.xml";
	// 国际版升级xml备用链接
	public static final String AUTO_UPDATE_XML_URL_BACK = "http://mirror.example/update.xml";
	// 中文版升级xml链接
	public static final String AUTO_UPDATE_XML_URL_ZHCN = "http://updates.example/files/update_zhcn.xml";
	// 中文版升级xml备用链接
	public static final String AUTO_UPDATE_XML_URL_ZHCN_BACK = "http://mirror.example/update_zhcn.xml";
	
	
	public static final String APP_DOWNLOAD_PATH = "fingerFly/app/downloads/";
	public static final String APP_FILE_TYPE = ".apk";
	public static final String APP_FILE_TEMP = ".temp";
	/**
	 * Computed in int arithmetic as 86,400,000 ms (one day), which fits in an int before it is
	 * widened to long.
	 */
	public static final long NOTI_UPDATE_INTERVAL = 24 * 60 * 60 * 1000;// 更新提示最佳间隔时间
	public static String UPDATEBEGINTIME = "updatebegintime";// 更新提示时间
	public static String ISUPDATENOTIBEGINTIEMFIRSTAPP = "isupdatenotibegintiemfirstapp";

	public static AppInfoEntity appInfoEntity = null; // 应用信息类
	/**
	 * These flags are plain statics; UpdateManager sets them from download callbacks and reads
	 * them in dialog click handlers.
	 */
	public static boolean isSilienceDowning = false;// 是否正在静默下载
	public static boolean isSilienceDownOver = false;// 静默下载是否完成
	public static boolean isClickDownload = false;// 是否点击了下载后续处理不同
}
