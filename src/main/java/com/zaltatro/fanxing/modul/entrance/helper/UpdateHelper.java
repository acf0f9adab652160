/*
 * Runs the client-update flow: it checks whether the target package is installed and downloads its
 * APK through the system DownloadManager, falling back to a browser. downloadApk first skips the
 * request if the same address is already running. It then registers a DownloadCompleteReceiver on
 * the application context, enqueues the request and passes the returned id to the receiver so the
 * receiver can install or retry. openInBrowser also serves as the receiver's failure path.
 */
package com.zaltatro.fanxing.modul.entrance.helper;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;

import java.io.File;

/**
 * 客户端更新助手
 */
public final class UpdateHelper {
	/**
	 * 获取客户端启动的Intent
	 */
	public static Intent getLaunchIntent(Context context) {
		// Stays null when the package is not installed or PackageManager throws, and callers treat
		// null as a need to download.
		Intent intent = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			intent = packageManager.getLaunchIntentForPackage("com.zaltatro.fanxing");
		} catch (Exception e) {
		}
		return intent;

	}

	/**
	 * 下载更新，apk会保存到 外部SD下的Download文件夹里。
	 */
	public static void downloadUpdate(Context context) {
		String downloadUrl = "http://download.appvendor.example/download/app_android";
		if (!TextUtils.isEmpty(downloadUrl)) {
			new StringBuilder("更新下载地址:").append(downloadUrl);
			// DownloadManager exists from API 9; older systems get the browser instead.
			if (Build.VERSION.SDK_INT >= 9) {
				downloadApk(context, downloadUrl);
			} else {
				openInBrowser(context, downloadUrl);
			}

		}
	}

	/**
	 * Package-private so DownloadCompleteReceiver can reuse it after a failed download.
	 */
	static void openInBrowser(Context context, String downloadUrl) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(downloadUrl));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 再试图启动系统自带的浏览器
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			try {
				context.startActivity(intent);
			} catch (Exception e1) {
			}
		}
	}

	@TargetApi(9)
	private static void downloadApk(Context context, String downloadUrl) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		Cursor cursor = null;
		try {
			// The unfiltered query lists every download visible to the caller. Only a running
			// entry with the same address stops the method, so finished or failed entries do not
			// block a new request.
			cursor = dm.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					String uriStr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
					int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (downloadUrl.equals(uriStr) && status == DownloadManager.STATUS_RUNNING) {
						ToastUtils.show(context, "已经在下载，请稍候...");
						return;
					}
					cursor.moveToNext();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The file name comes from the address hash, so one address always maps to one name, for
		// example fanxing_<hash>.apk, and a negative hash gives a minus sign in the name.
		String name = "fanxing_" + downloadUrl.hashCode() + ".apk";
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String saveApkPath = new File(file, name).getAbsolutePath();
		DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(saveApkPath);
		IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		Context appContext = context.getApplicationContext();
		// Registered before enqueue so an early completion is not missed. Until setDownloadId
		// runs, the receiver would take the id from the broadcast.
		appContext.registerReceiver(receiver, intentFilter);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setTitle("示例直播");
		request.setDescription("正在下载...");
		request.setVisibleInDownloadsUi(true);
		request.setShowRunningNotification(true);
		// Media scanning and the completed-notification visibility need API 11.
		if (Build.VERSION.SDK_INT >= 11) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		long downloadId = dm.enqueue(request);
		receiver.setDownloadId(downloadId);
		ToastUtils.show(context, "正在下载示例直播...");

	}
}
