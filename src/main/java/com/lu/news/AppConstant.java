/*
 * Groups string constants into nested classes: remote addresses, each paired by name with a *_BACK
 * counterpart; JSON key names; and the defaults that MainActivity falls back to when its launch
 * intent lacks values.
 */
package com.lu.news;

public interface AppConstant {
	public class Constants {
		
		public static final String SETTING_XML = "http://www.news-maker.example/backgrounds/config";
		public static final String SETTING_XML_BACK = "http://www.news-mirror.example/config";
		
		public static final String NEWS_XML_CN = "http://www.news-maker.example/backgrounds/news_app_download_url_cn.xml";
		public static final String NEWS_XML_CN_BACK = "http://www.news-mirror.example/news_app_download_url_cn.xml";
	}
	
	public class SETKEY {
		public static final String JSON_OBJECT_SELF = "NEWS";
		public static final String JSON_OBJECT_SAME = "SAME";
		
		public static final String NEWS_URL = "NEWS_URL";
	}
	
	/**
	 * MainActivity uses the package name and store link only when the matching extra is empty,
	 * NEWS_URL only for the zh-CN locale, and the _JP and _EN pages for every other locale even
	 * when an extra is present.
	 */
	public class DefaultValue {
		public static final String NEWS_PACKAGENAME = "com.lu.news";
		public static final String NEWS_APK_DOWNLOAD_URL = "samsungapps://ProductDetail/com.lu.news";
		
		public static final String NEWS_URL = "http://toutiao.eastday.com/?qid=YOUR_CHANNEL_ID";
		public static final String NEWS_URL_EN = "http://www.usnews.com/";
		public static final String NEWS_URL_JP = "http://news.yahoo.co.jp/";
	}
}
