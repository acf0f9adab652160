/*
 * Abstract base for an application module. The constructor reads channel and source numbers from
 * the fxconfig.properties asset, while the version code and URL configuration are loaded on first
 * request and then kept in fields. Lifecycle hooks are empty and isEnabled returns false, so
 * subclasses override only what they need. The URL configuration comes from UrlConfigLoader, which
 * lays saved preference values over built-in defaults.
 */
package com.zaltatro.fanxing.core.common.base;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.core.common.base.helper.UrlConfigLoader;
import com.zaltatro.fanxing.core.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.utils.IoUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * 应用模块基类
 */
public abstract class AppModule {

	/* 渠道号 */
	private int channelId = 0;
	/* 来源 */
	private int fromType = 0;
	/* 版本号 */
	private Integer versionCode;

	/**
	 * 构造函数，从fxconfig.properties中读取渠道号和来源
	 */
	public AppModule(Application application) {

		// Assigned before the null check so the getters always see the same reference; with a null
		// application both numbers stay 0.
		this.application = application;
		if (application != null) {
			Properties config = loadFxConfig(application);
			if (config != null) {
				// The current field values, 0, are the fallback for a missing key, so an absent
				// CHANNEL_ID parses the string "0".
				String channelIdStr = config.getProperty("CHANNEL_ID", String.valueOf(channelId));
				String fromTypeStr = config.getProperty("FROM_TYPE", String.valueOf(fromType));
				channelId = NumberUtils.parseInt(channelIdStr);
				fromType = NumberUtils.parseInt(fromTypeStr);
			}
		}
	}

	/**
	 * 加载fxconfig.properties
	 * 
	 * @param context
	 * @return 加载失败时返回null
	 */
	private static Properties loadFxConfig(Context context) {

		InputStream inputStream = null;
		try {
			// Any failure, such as a missing asset or an unreadable stream, is printed and returns
			// null, which the constructor treats as keeping the defaults. The stream is closed in
			// finally on both paths.
			inputStream = context.getAssets().open("fxconfig.properties");
			Properties properties = new Properties();
			properties.load(inputStream);
			return properties;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(inputStream);
		}
		return null;
	}

	/* 应用程序 */
	private final Application application;

	/**
	 * 获得应用程序
	 * 
	 * @return
	 */
	public final Application getApplication() {
		return application;
	}

	/**
	 * 模块回调，默认空实现
	 * 
	 * @param context
	 */
	public void onAttach(Context context) {
	}

	/**
	 * 模块回调，默认空实现
	 * 
	 * @param context
	 */
	public void onCreate(Context context) {
	}

	/**
	 * 模块回调，默认空实现
	 * 
	 * @param context
	 */
	public void onInit(Context context) {
	}

	/**
	 * 模块回调，默认空实现
	 * 
	 * @param context
	 */
	public void onStart(Context context) {
	}

	/**
	 * 模块开关，默认返回false
	 * 
	 * @return
	 */
	public boolean isEnabled() {
		return false;
	}

	/**
	 * 模块回调，默认空实现
	 * 
	 * @param context
	 */
	public void onResume(Context context) {
	}

	/**
	 * 模块回调，默认空实现
	 * 
	 * @param context
	 */
	public void onStop(Context context) {
	}

	/* URL配置信息 */
	private AppConstants urlConfig;

	/**
	 * 获得URL配置信息，首次调用时加载
	 * 
	 * @return
	 */
	public final AppConstants getUrlConfig() {
		// Cached after the first call, so preference changes saved later are not seen through this
		// module.
		if (urlConfig == null) {
			urlConfig = UrlConfigLoader.loadConfig(application);
		}
		return urlConfig;
	}

	/**
	 * 获取客户端版本号
	 * 
	 * @return
	 */
	public int getVersionCode() {
		// A null result from ScreenUtils is retried on the next call, and 0 is returned until a
		// value is obtained.
		if (versionCode == null && application != null) {
			// 从Application中获取
			versionCode = ScreenUtils.getVersionCode(application);
		}
		return versionCode == null ? 0 : versionCode;
	}

	/**
	 * 获取渠道号
	 * 
	 * @return
	 */
	public final int getChannelId() {
		return channelId;
	}

	/**
	 * 获取来源
	 * 
	 * @return
	 */
	public final int getFromType() {
		return fromType;
	}
}
