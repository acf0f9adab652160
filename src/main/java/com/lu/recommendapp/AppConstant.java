/*
 * Shared addresses and static state for the recommended-app list; classes nested in an interface
 * are public and static.
 */
package com.lu.recommendapp;

import com.lu.downloadapp.entity.RecommendAppEntity;

import java.util.List;

/**
 * GetRecommendAppThread reads both URLs, and it sets recommendAppList only when it has a non-empty
 * list.
 */
public interface AppConstant {

	/**
	 * 推荐应用列表
	 */
	class RecommendAppSetting {

		/** 推荐应用列表地址 */
		public static final String RECOMMEND_APP_XML_URL = "http://www.app-host.example/backgrounds/ad.xml";

		/** 推荐应用列表的备份地址 */
		public static final String RECOMMEND_APP_XML_URL_BACK = "http://www.backup-host.example/ad.xml";

		/** 已加载的推荐应用，未加载或加载失败时为 null */
		public static List<RecommendAppEntity> recommendAppList;
	}

	/**
	 * 广告位置（统计用）
	 */
	class AdPlace {

		/** 推荐应用安装成功时的统计事件名，由打开列表的页面设置 */
		public static String AD_INSTALL_SUCCESS_PLACE;
	}
}
