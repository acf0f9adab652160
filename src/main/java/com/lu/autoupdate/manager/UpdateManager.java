/*
 * Fetches a remote XML description of a package and compares its version code with the installed
 * one, then shows a prompt, shows a forced-update dialog, or downloads the new APK silently.
 * checkUpdate, checkForceUpdate and update each parse on a new thread and store the parsed entity
 * in appInfoEntity. updateApp, downloadSilience and showNoticeDialog read that field later, so
 * they need a successful parse or the URL constructor first. UI work is posted with runOnUiThread,
 * so mContext must be an Activity. The static flags in AppConstant link the two download paths: a
 * user request made during a silent download only sets isClickDownload, and the silent download's
 * callbacks then show progress and install.
 */
package com.lu.autoupdate.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.CommonUtil;
import com.lu.autoupdate.R;
import com.lu.autoupdate.dialog.ForceUpdateDialog;
import com.lu.autoupdate.entity.AppInfoEntity;
import com.lu.autoupdate.notification.NotificationEntity;
import com.lu.autoupdate.utils.DownloadUtils;
import com.lu.autoupdate.utils.FileUtils;
import com.lu.autoupdate.utils.XmlUtils;

import java.io.File;
import java.util.Random;

public class UpdateManager {

	private Context mContext;
	private NotificationManager mNotificationManager;
	private int mNotificationId;
	/**
	 * Target APK path; it is assigned by updateApp or downloadSilience and then read by
	 * installApk.
	 */
	private File file;
	private AppInfoEntity appInfoEntity;
	private String mPackageName;
	private String mAppName;
	private int logoIconId;
	private String startActivityName;
	/**
	 * Set only by the "later" button in showNoticeDialog; callers read it through isLaterClick().
	 */
	private boolean isLaterClick;// 新版本提醒稍后点击
	/**
	 * False by default, so checkUpdate goes straight to downloadSilience unless
	 * setShowDownDialog(true) was called.
	 */
	private boolean isShowDownDialog = false;
	private ForceUpdateDialog forceUpdateDialog;
	/**
	 * Created lazily on the first progress tick after the user has asked to download during a
	 * silent download.
	 */
	private NotificationEntity notifiSilience;// 静默下载通知栏

	private UpdateManager(Context context, String packageName, String appName) {
		mContext = context;
		mPackageName = packageName;
		mAppName = appName;
	}

	private UpdateManager(Context context, String packageName, String appName,
			int logoIconId) {
		this(context, packageName, appName);
		this.logoIconId = logoIconId;
	}

	/**
	 * A logoIconId of 0 turns createNotification into a no-op; an empty startActivityName makes
	 * the notification open the context's own class.
	 */
	public UpdateManager(Context context, String packageName, String appName,
			int logoIconId, String startActivityName) {
		this(context, packageName, appName, logoIconId);
		this.startActivityName = startActivityName;
	}

	/**
	 * 更新推荐应用
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            应用下载地址
	 */
	public UpdateManager(Context context, String url) {
		mContext = context;
		appInfoEntity = new AppInfoEntity();
		try {
			// The package name is the last path segment with a trailing ".apk" removed, so
			// "a/b/game.apk" gives "game". Together with the fixed version code 1, the file is
			// saved as "game_1.apk".
			String[] split = url.split("/");
			String fileName = split[split.length - 1];
			if (fileName.endsWith(AppConstant.APP_FILE_TYPE))
				fileName = fileName.substring(0, fileName.length() - AppConstant.APP_FILE_TYPE.length());
			appInfoEntity.setPackageName(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		appInfoEntity.setUrl(url);
		appInfoEntity.setVersionCode(1);
	}

	/*** 下载推荐应用 **/
	public void downloadRecUpdApp() {
		// Uses the entity built by the URL constructor; no XML is fetched.
		updateApp();
	}

	/***
	 * 检查新版本是否存在
	 * 
	 * @param isUserCheck
	 *            是否是用户从设置点击检查的
	 */
	public void checkUpdate(final boolean... isUserCheck) {
		// Read on the calling thread before the worker starts. It is 0 when the package is not
		// found, so any remote version code above 0 counts as newer.
		final int currentVersionCode = getVersionCode(mContext);
		new Thread(new Runnable() {
			@Override
			public void run() {
				XmlUtils.getXmlAppInfo(mPackageName,
						new XmlUtils.XmlParseListener() {

							@Override
							public void onXmlParseSuccess(
									AppInfoEntity appInfoEntity) {
								UpdateManager.this.appInfoEntity = appInfoEntity;
								// No prompt is shown when the installed version is in the forced
								// list (checkForceUpdate handles that case) or is already at or
								// above the remote one. Example: installed 5, remote 7 and not
								// forced reaches the else branch; installed 7, remote 7 stays
								// here.
								if ((appInfoEntity.isForcedUpdate() && appInfoEntity
										.getForceVersionList().contains(
												currentVersionCode))
										|| (currentVersionCode >= appInfoEntity
												.getVersionCode())) {// 强制更新或已是最新版本
									// The varargs flag is optional; only an explicit true as the
									// first argument produces the toast, so a call with no
									// arguments is silent.
									if (isUserCheck != null
											&& isUserCheck.length > 0) {
										if (isUserCheck[0]) {
											((Activity) mContext)
													.runOnUiThread(new Runnable() {

														@Override
														public void run() {
															Toast.makeText(
																	mContext,
																	mContext.getString(R.string.already_Newest),
																	Toast.LENGTH_SHORT)
																	.show();
														}
													});
										}
									}
								} else {
									((Activity) mContext)
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (isShowDownDialog) {
														showNoticeDialog();
													} else {
														downloadSilience();
													}
												}
											});
								}
							}

							@Override
							public void onXmlParseFail() {
								// A failed parse shows the same "already newest" toast for
								// user-initiated checks.
								if (isUserCheck != null
										&& isUserCheck.length > 0) {
									if (isUserCheck[0]) {
										((Activity) mContext)
												.runOnUiThread(new Runnable() {

													@Override
													public void run() {
														Toast.makeText(
																mContext,
																mContext.getString(R.string.already_Newest),
																Toast.LENGTH_SHORT)
																.show();
													}
												});
									}
								}
							}
						});

			}
		}).start();
	}

	// 获取当前程序的版本号
	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					mPackageName, 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/***
	 * 检查版本是否强制更新
	 */
	public void checkForceUpdate() {
		final int currentVersionCode = getVersionCode(mContext);
		new Thread(new Runnable() {

			@Override
			public void run() {
				XmlUtils.getXmlAppInfo(mPackageName,
						new XmlUtils.XmlParseListener() {

							@Override
							public void onXmlParseSuccess(
									AppInfoEntity appInfoEntity) {
								UpdateManager.this.appInfoEntity = appInfoEntity;
								// Both conditions are required: the forced flag alone does not
								// trigger the dialog unless the installed version code is listed.
								if ((appInfoEntity.isForcedUpdate() && appInfoEntity
										.getForceVersionList().contains(
												currentVersionCode))) {// 强制更新
									showForceUpdateDialog();
								}
							}

							@Override
							public void onXmlParseFail() {
							}
						});
			}
		}).start();
	}

	private void showForceUpdateDialog() {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.soft_update_title);
				builder.setMessage(R.string.soft_force_update_info);
				// Not cancelable, so the update button is the only way to close it.
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.soft_update_updatebtn,
						new OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The progress dialog is kept in a field so that both updateApp
								// and downloadSilience callbacks can push progress into it.
								forceUpdateDialog = new ForceUpdateDialog(
										mContext);
								forceUpdateDialog.show();
								// If a silent download is running, only the flag is set; that
								// download's callbacks then show the notification and install,
								// which avoids starting a second download.
								if (AppConstant.isSilienceDowning) {
									AppConstant.isClickDownload = true;
								} else {
									updateApp();
								}
							}
						});
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
			}
		});
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		String updateLog = appInfoEntity.getUpdateLog();
		// Falls back to the generic message when the description carries no update log.
		if (TextUtils.isEmpty(updateLog)) {
			builder.setMessage(R.string.soft_update_info);
		} else {
			builder.setMessage(updateLog);
		}
		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (AppConstant.isSilienceDowning) {
							AppConstant.isClickDownload = true;
						} else {
							updateApp();
						}
					}
				});
		builder.setNegativeButton(R.string.soft_update_later,
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Choosing "later" still tries a silent download, which returns early
						// unless Wi-Fi is connected and the auto-update preference is on.
						isLaterClick = true;
						downloadSilience();
					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	@SuppressLint("NewApi")
	public void createNotification() {
		// API level of at least Honeycomb (3.0)
		if (Build.VERSION.SDK_INT < 11) {
			return;
		}
		if (logoIconId == 0) {
			return;
		}
		Random r = new Random();
		// The random id can be negative; each call posts a separate notification, and nothing in
		// this class cancels it.
		mNotificationId = r.nextInt();
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder mBuilder = new Notification.Builder(mContext)
				.setSmallIcon(logoIconId)
				.setContentTitle(mAppName + mContext.getString(R.string.app_has_update))
				.setContentText(mContext.getString(R.string.app_download_update))
				.setAutoCancel(true);
		Intent resultIntent = new Intent();
		// The "isUpdateManger" extra lets the opened activity tell that it was launched from this
		// notification.
		if (startActivityName != null && startActivityName.length() != 0) {
			resultIntent.setClassName(mContext, startActivityName);
		} else {
			resultIntent.setClassName(mContext, mContext.getClass().getName());
		}
		resultIntent.putExtra("isUpdateManger", true);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext,
				0, resultIntent, 0);
		mBuilder.setContentIntent(resultPendingIntent);
		mNotificationManager.notify(mNotificationId, mBuilder.build());
	}

	/*** 更新应用 */
	private void updateApp() {
		// The URL prefix decides the route: store links open through CommonUtil, and any other URL
		// is downloaded and installed.
		if (appInfoEntity.getUrl().startsWith("samsungapps")) {
			CommonUtil.LinkToSamsungAppsProductPage(mContext,
					appInfoEntity.getUrl());
		} else if (appInfoEntity.getUrl().startsWith("market")) {
			CommonUtil.LinkToMarket(mContext, appInfoEntity.getUrl());
		} else {
			// Example path: SDPATH + "fingerFly/app/downloads/" + "pkg_12.apk" for package "pkg"
			// and version code 12. downloadSilience builds the same name, so a finished silent
			// download is found here.
			file = new File(FileUtils.SDPATH + AppConstant.APP_DOWNLOAD_PATH
					+ appInfoEntity.getPackageName() + "_"
					+ appInfoEntity.getVersionCode() + AppConstant.APP_FILE_TYPE);
			/* 判断本地是否已经下载 */
			if (file.exists()) {
				installApk();
				if (forceUpdateDialog != null) {
					forceUpdateDialog.updateProgress(100);
				}
			} else {
				// A new notification is created for each download and is ended on both success and
				// failure.
				final NotificationEntity notificationEntity = new NotificationEntity(
						mContext);
				notificationEntity.createNotification(file.getName());
				DownloadUtils.downloadApk(appInfoEntity,
						new DownloadUtils.DownLoadListener() {

							@Override
							public void onDownLoading(int progress) {
								notificationEntity
										.updateNotificationProgress(progress);
								if (forceUpdateDialog != null) {
									forceUpdateDialog.updateProgress(progress);
								}
							}

							@Override
							public void onDownLoadSuccess() {
								installApk();
								notificationEntity.updateNotificationOnEnd();
							}

							@Override
							public void onDownLoadFail() {
								((Activity) mContext)
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												Toast.makeText(
														mContext,
														mContext.getString(R.string.download_failed),
														Toast.LENGTH_SHORT)
														.show();
											}
										});
								notificationEntity.updateNotificationOnEnd();
							}
						});
			}
		}
	}

	/** 安装应用 */
	private void installApk() {
		if (file.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}

	public void update() {
		// During a silent download the request is only recorded, and the silent download installs
		// when it finishes; otherwise the description is re-fetched and updateApp runs on the
		// parsing thread.
		if (AppConstant.isSilienceDowning) {
			AppConstant.isClickDownload = true;
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					XmlUtils.getXmlAppInfo(mPackageName,
							new XmlUtils.XmlParseListener() {

								@Override
								public void onXmlParseSuccess(
										AppInfoEntity appInfoEntity) {
									UpdateManager.this.appInfoEntity = appInfoEntity;
									updateApp();
								}

								@Override
								public void onXmlParseFail() {
								}
							});
				}
			}).start();
		}
	}

	/**
	 * 静默下载
	 */
	private void downloadSilience() {
		try {
			String url = appInfoEntity.getUrl();
			// Store links are never downloaded silently.
			if (url.startsWith("samsungapps") || url.startsWith("market")) {
				return;
			}
			// Requires Wi-Fi and no other silent download in progress.
			if (!isWifiNetConnected(mContext) || AppConstant.isSilienceDowning) {
				return;
			}
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences("pref", Context.MODE_PRIVATE);
			// The switch is on for any stored value other than "off"; a missing key defaults to
			// "off".
			String isAutoDown = sharedPreferences.getString(
					"WIFI_AUTO_UPDATE_SWITCH", "off");
			if ("off".equals(isAutoDown)) {
				return;
			}
			/* 静默下载apk */
			file = new File(FileUtils.SDPATH + AppConstant.APP_DOWNLOAD_PATH
					+ appInfoEntity.getPackageName() + "_"
					+ appInfoEntity.getVersionCode() + AppConstant.APP_FILE_TYPE);
			/* 判断本地是否已经下载 */
			if (!file.exists()) {
				// Set before the download starts, so repeated calls return at the earlier check.
				AppConstant.isSilienceDowning = true;
				DownloadUtils.downloadApk(appInfoEntity,
						new DownloadUtils.DownLoadListener() {

							@Override
							public void onDownLoading(int progress) {
								// After the user clicks download, the notification is created on
								// the next progress tick and updated from then on.
								boolean clickDownload = AppConstant.isClickDownload;
								if (clickDownload
										&& notifiSilience == null) {
									notifiSilience = new NotificationEntity(
											mContext);
									notifiSilience.createNotification(file
											.getName());
								}
								if (clickDownload) {
									notifiSilience
											.updateNotificationProgress(progress);
								}
								if (forceUpdateDialog != null) {
									forceUpdateDialog.updateProgress(progress);
								}
								AppConstant.isSilienceDowning = true;
								AppConstant.isSilienceDownOver = false;
							}

							@Override
							public void onDownLoadSuccess() {
								AppConstant.isSilienceDowning = false;
								AppConstant.isSilienceDownOver = true;
								// Installs only if the user asked; otherwise the file is left in
								// place, and a later updateApp finds it and installs it directly.
								if (AppConstant.isClickDownload) {
									AppConstant.isClickDownload = false;
									installApk();
									if (notifiSilience != null) {
										notifiSilience.updateNotificationOnEnd();
									}
								}
							}

							@Override
							public void onDownLoadFail() {
								AppConstant.isSilienceDowning = false;
								AppConstant.isSilienceDownOver = false;
								if (AppConstant.isClickDownload) {
									AppConstant.isClickDownload = false;
									((Activity) mContext)
											.runOnUiThread(new Runnable() {

												@Override
												public void run() {
													Toast.makeText(
															mContext,
															mContext.getString(R.string.download_failed),
															Toast.LENGTH_SHORT)
															.show();
												}
											});
									if (notifiSilience != null) {
										notifiSilience.updateNotificationOnEnd();
									}
								}
							}
						});
			} else {
				// The file already exists, so the download is marked as over without downloading
				// again.
				AppConstant.isSilienceDowning = false;
				AppConstant.isSilienceDownOver = true;
			}
		} catch (Exception e) {
			// Any exception resets both flags so that a later attempt is not blocked by a stale
			// "downloading" state.
			AppConstant.isSilienceDowning = false;
			AppConstant.isSilienceDownOver = false;
			e.printStackTrace();
		}
	}

	/** 程序退出的时候清空变量 */
	public static void clearVariable() {
		// Only the shared entity is cleared; the download flags keep their values.
		AppConstant.appInfoEntity = null;

	}

	public static boolean isSilienceDownOver() {
		return AppConstant.isSilienceDownOver;
	}

	public boolean isLaterClick() {
		return isLaterClick;
	}

	public void setLaterClick(boolean isLaterClick) {
		this.isLaterClick = isLaterClick;
	}

	public boolean isShowDownDialog() {
		return isShowDownDialog;
	}

	public void setShowDownDialog(boolean isShowDownDialog) {
		this.isShowDownDialog = isShowDownDialog;
	}

	/**
	 * Checks Wi-Fi only, and returns false for a null context or when no Wi-Fi network info is
	 * available.
	 */
	private boolean isWifiNetConnected(Context mContext) {
		if (mContext != null) {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				return info.isConnected();
			}
		}
		return false;
	}

}
