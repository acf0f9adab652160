/*
 * Each call creates a single-thread executor that shuts down once its one task ends, so every
 * download gets its own thread. Bytes go to a .apk.temp file, which gets the .apk name only after
 * the whole body has been read, and is deleted on any exception. Progress goes to the notification
 * in whole percents. The listener is called on the download thread, not the UI thread.
 */
package com.lu.downloadapp.utils;

import com.lu.downloadapp.entity.NotificationEntity;
import com.lu.downloadapp.entity.RecommendAppEntity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载推荐应用的 apk 到 fingerFly/app/downloads/<id>/<id>.apk，进度显示在通知栏
 */
public class AppDownloadUtils {

	public interface DownLoadListener {
		void onDownLoadSuccess();

		void onDownLoadFail();
	}

	public static void downloadApk(final RecommendAppEntity entity, final NotificationEntity notificationEntity,
			final DownLoadListener listener) {
		final String dir = FileUtils.SDPATH + "fingerFly/app/downloads/" + entity.getId() + "/";
		final File fileTemp = new File(dir + entity.getId() + ".apk.temp");
		ExecutorService exec = Executors.newFixedThreadPool(1);
		exec.submit(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection httpUrl = null;
				InputStream in = null;
				FileOutputStream out = null;
				try {
					httpUrl = (HttpURLConnection) new URL(entity.getApkDownloadUrl())
							.openConnection();
					// Only the connect time is limited, to 3 seconds.
					httpUrl.setConnectTimeout(3000);
					httpUrl.setInstanceFollowRedirects(true);
					in = httpUrl.getInputStream();
					new File(dir).mkdirs();
					out = new FileOutputStream(fileTemp);
					byte[] buffer = new byte[1024];
					int len;
					long readed = 0L;
					int progressBak = 0;
					int lengthOfFile = httpUrl.getContentLength();
					while ((len = in.read(buffer)) > 0) {
						readed += len;
						// readed is a long, so readed * 100 cannot overflow. For example, 250000
						// of 1000000 bytes gives 25. With no Content-Length (-1) the value stays
						// 0, and the notification is never updated.
						int progress = lengthOfFile > 0 ? (int) (readed * 100 / lengthOfFile) : 0;
						// Only a rising percent is sent, so the notification gets at most 100
						// updates per download.
						if (progress > progressBak) {
							progressBak = progress;
							notificationEntity.updateNotificationProgress(progress);
						}
						out.write(buffer, 0, len);
					}
					in.close();
					out.close();
					// The final name is given only after every byte has been written and the file
					// closed.
					fileTemp.renameTo(new File(dir + entity.getId() + ".apk"));
					listener.onDownLoadSuccess();
				} catch (Exception e) {
					closeQuietly(out);
					closeQuietly(in);
					if (httpUrl != null) {
						httpUrl.disconnect();
					}
					// Removes the partial temp file, so a failed download leaves no half-written
					// file behind.
					fileTemp.delete();
					listener.onDownLoadFail();
					e.printStackTrace();
				}
			}
		});
		// shutdown lets the submitted task run to the end and then stops the thread; it does not
		// cancel the download.
		exec.shutdown();
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
