/*
 * Handles the system's download-complete broadcast for one update download. It looks the download
 * up by the id set after enqueueing, or by the broadcast's id if none was set, then checks its
 * status. On success it starts the package installer on the saved file, but only when a signing
 * certificate can be read from that file. On failure it shows a toast, removes the download and
 * opens the download address in a browser. After any broadcast with non-null context and intent it
 * unregisters itself from the application context, so each instance serves one download.
 */
package com.zaltatro.fanxing.modul.entrance.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.common.utils.Md5Utils;

import java.io.File;

/**
 * 下载完成后的广播接收者
 * 
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {

	/**
	 * Fallback file path. It is used when no download id is known or when the download manager
	 * reports no local URI.
	 */
	private String apkPath = "";
	/**
	 * -1 means no id yet; setDownloadId or the broadcast's extra replaces it.
	 */
	private long downloadId = -1;

	public DownloadCompleteReceiver(String defaultApkPath) {
		this.apkPath = defaultApkPath;
	}

	/**
	 * Opens the installer through ACTION_VIEW on a file URI with the APK MIME type, and does
	 * nothing if the file is missing. NEW_TASK is set because the caller passes the receiver's
	 * context, which is not an activity.
	 */
	private static void installApk(Context context, String apkPath) {
		final File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			new StringBuilder("文件不存在!").append(apkPath);
			return;
		}

		final Intent installintent = new Intent();
		installintent.setAction(Intent.ACTION_VIEW);
		installintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installintent.addCategory(Intent.CATEGORY_DEFAULT);
		installintent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		try {
			context.startActivity(installintent);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			// A preset id takes precedence, so the broadcast's own id is read only when nothing
			// was set.
			if (downloadId == -1) {
				downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			}
			// With no id from either source, the fallback path is installed without any status
			// check.
			if (downloadId == -1) {
				installApk(context, apkPath);
			} else {
				long downId = downloadId;
				DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downId);
				Cursor cursor = null;
				try {
					cursor = dm.query(query);
					if (cursor != null && cursor.moveToFirst()) {
						int mStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
						String uriStr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
						// Pending, paused or running statuses match no case, so nothing happens
						// here, but the receiver still unregisters below.
						switch (mStatus) {
						case DownloadManager.STATUS_SUCCESSFUL:

							String saveApkPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							new StringBuilder("保存的地址为:").append(saveApkPath);
							if (TextUtils.isEmpty(saveApkPath)) {
								saveApkPath = apkPath;
							} else {
								if (saveApkPath.startsWith("file://")) {
									saveApkPath = saveApkPath.substring(7);
								}
							}
							PackageManager pm = context.getPackageManager();
							PackageInfo pi = pm.getPackageArchiveInfo(saveApkPath, PackageManager.GET_SIGNATURES);
							String downloadSign = null;
							if (pi != null && pi.signatures != null && pi.signatures.length > 0) {
								// The MD5 of the first signature serves only as a readability
								// check: a null result sends the flow to the failure branch, and
								// the digest is compared with nothing.
								downloadSign = Md5Utils.getMd5(pi.signatures[0].toByteArray());
							}
							if (downloadSign == null) {
								// 读不到签名：安装包不完整或已损坏
								ToastUtils.show(context, "示例直播更新安装包下载失败,请重新下载!");
								dm.remove(downId);
								UpdateHelper.openInBrowser(context, uriStr);
							} else {
								installApk(context, saveApkPath);
							}

							break;
						case DownloadManager.STATUS_FAILED:
							ToastUtils.show(context, "示例直播更新安装包下载失败,请重新下载!");
							dm.remove(downId);
							UpdateHelper.openInBrowser(context, uriStr);
							break;
						}
					}
				} finally {
					if (cursor != null) {
						try {
							cursor.close();
						} catch (Exception e) {
						}
					}
				}
			}

		}
		// Swallows the exception because unregisterReceiver throws IllegalArgumentException if
		// this receiver is no longer registered.
		try {
			Context app = context.getApplicationContext();
			app.unregisterReceiver(DownloadCompleteReceiver.this);
		} catch (Exception e) {
		}
	}
}
