package com.lu.ringbannermulw.utils;

import android.content.Context;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.AppConstant.RecommendApp;
import com.lu.ringbannermulw.entities.TabRecommendAppEntity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the tab's recommended app's logo and two screenshots under
 * fingerFly/app/downloads/&lt;id&gt;/ (where FileUtils.getDrawable reads them); files already there
 * are kept. Runs on the caller's thread.
 */
public class RecommendAppDownUtils {

	public static void downloadImage(Context context, RecommendAppDownloadListener listener) {
		TabRecommendAppEntity entity = AppConstant.RecommendApp.tabRecommendAppEntity;
		boolean loaded = entity != null && NetworkUtils.isNetworkConnected(context);
		if (loaded) {
			String path = RecommendApp.APP_DOWNLOAD_PATH + entity.getId() + "/";
			loaded = downloadFile(path, RecommendApp.RECOMMEND_APP_LOGO_NAME, entity.getAppLogoDownloadUrl())
					&& downloadFile(path, RecommendApp.RECOMMEND_APP_SCREENSHOT1_NAME, entity.getAppScreenshot1DownloadUrl())
					&& downloadFile(path, RecommendApp.RECOMMEND_APP_SCREENSHOT2_NAME, entity.getAppScreenshot2DownloadUrl());
		}
		if (listener != null) {
			if (loaded) {
				listener.onLoaded();
			} else {
				listener.onFailedToLoad();
			}
		}
	}

	/**
	 * Writes to a ".temp" file first, so that a broken download never stands under the final name.
	 */
	private static boolean downloadFile(String path, String fileName, String url) {
		if (FileUtils.isFileExist(path + fileName)) {
			return true;
		}
		File temp = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setInstanceFollowRedirects(true);
			temp = FileUtils.write2SD(path, fileName + AppConstant.URL.APP_FILE_TEMP, conn.getInputStream());
			return temp.renameTo(new File(FileUtils.SDPATH + path + fileName));
		} catch (Exception e) {
			e.printStackTrace();
			if (temp != null) {
				temp.delete();
			}
			return false;
		}
	}

	public interface RecommendAppDownloadListener {
		public void onLoaded();

		public void onFailedToLoad();
	}
}
