/*
 * Static entry point for update checks. It stores the app name, icon, launch activity and
 * recommended-update URL in static fields, then drives UpdateManager. update either checks for a
 * self-update or, when a recommended URL is given, downloads that app, and in both cases it also
 * checks for a forced update. The last manager created here is kept in a static field, so
 * createNotification can later ask it whether "later" was clicked.
 */
package com.lu.autoupdate.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.manager.UpdateManager;

public class UpdateUtils {

	private static String urlRecommendUpdate;
	private static String startActivityName;
	private static UpdateManager updateManager;
	private static int appIconId;
	private static String appName;

	/**
	 * 更新软件
	 * 
	 * @param urlRecommendUpdate
	 *            推荐更新软件的下载url
	 * @param startActivityName
	 *            软件的启动界面
	 * @param appName
	 *            应用名称
	 */
	public static void update(Activity activity, String urlRecommendUpdate,
			String startActivityName, String appName, int appIconId) {
		UpdateUtils.startActivityName = startActivityName;
		UpdateUtils.urlRecommendUpdate = urlRecommendUpdate;
		UpdateUtils.appName = appName;
		UpdateUtils.appIconId = appIconId;
		// A null or empty recommended URL selects the normal self-update check.
		if (TextUtils.isEmpty(urlRecommendUpdate)) {
			firstInCheckUpdate(activity);
		} else {
			downloadRecUpdApp(activity);
		}

		// 检测强制升级
		UpdateManager updateManager = new UpdateManager(activity,
				activity.getPackageName(), appName, appIconId, null);
		updateManager.checkForceUpdate();
	}

	private static void firstInCheckUpdate(Activity activity) {
		Intent intent = activity.getIntent();
		// 区别是否首次进入检测升级
		if (intent == null
				|| !intent.getBooleanExtra("isUpdateManger", false)) {
			updateManager = new UpdateManager(activity,
					activity.getPackageName(), appName, appIconId,
					startActivityName);
			long curTime = System.currentTimeMillis();
			// 第一次调用更新时处理
			boolean first = SharedPreferenceUtils.getBoolean(activity, AppConstant.ISUPDATENOTIBEGINTIEMFIRSTAPP, true);
			if (first) {
				SharedPreferenceUtils.saveBoolean(activity, AppConstant.ISUPDATENOTIBEGINTIEMFIRSTAPP, false);
				SharedPreferenceUtils.saveLong(activity, AppConstant.UPDATEBEGINTIME, curTime);
			}
			long beginTime = SharedPreferenceUtils.getLong(activity, AppConstant.UPDATEBEGINTIME,curTime);
			// The download dialog is allowed at most once per 24 hours. With a start time of 0, a
			// check at 86,400,000 ms shows the dialog and moves the start to that time, while a
			// check one hour earlier does not show it. On the first call the difference is 0, so
			// no dialog is shown.
			if (curTime - beginTime >= 24 * 60 * 60 * 1000) {
				updateManager.setShowDownDialog(true);
				SharedPreferenceUtils.saveLong(activity,
						AppConstant.UPDATEBEGINTIME, curTime);
			} else {
				updateManager.setShowDownDialog(false);
			}
			updateManager.checkUpdate();
		} else { // 非首次进入检测升级
			updateManager = new UpdateManager(activity,
					activity.getPackageName(), appName, appIconId,
					startActivityName);
			updateManager.update();
		}
	}

	/**
	 * Always allows the dialog. It reads the static name, icon and start activity, so it relies on
	 * an earlier update call to have set them.
	 */
	public static void checkUpdate(Activity activity, boolean isUserCheck) {
		updateManager = new UpdateManager(activity, activity.getPackageName(),
				appName, appIconId, startActivityName);
		updateManager.setShowDownDialog(true);
		updateManager.checkUpdate(isUserCheck);
	}

	public static void downloadRecUpdApp(Activity activity) {
		updateManager = new UpdateManager(activity, urlRecommendUpdate);
		updateManager.downloadRecUpdApp();
	}

	public static void createNotification() {
		// 仅在点击了“稍后”时显示通知
		if (updateManager != null && updateManager.isLaterClick()) {
			updateManager.createNotification();
		}
		// The shared UpdateManager state is cleared whether or not a notification was created.
		UpdateManager.clearVariable();
	}
}
