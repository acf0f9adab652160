package com.lu.ringbannermulw.utils;

import android.content.Context;
import android.content.Intent;

import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.entities.MyRingtone;
import com.lu.ringbannermulw.notification.PlayNotification;
import com.lu.ringbannermulw.service.RingtonePlayService;

import java.io.File;
import java.util.Locale;

/**
 * Downloads a ringtone into PhoneRing/cn/ or PhoneRing/en/ (by the locale's language, as
 * MyDownloadThread writes it) and plays or pauses it through RingtonePlayService. myRingtone is the
 * ringtone last handed to playRingtone.
 */
public class RingtoneDownUtils {
	public static MyRingtone myRingtone;
	private static MyDownloadThread downloadThread;

	/**
	 * A file already downloaded is reported loaded at once; otherwise one download thread runs.
	 */
	public static void download(String fileName, String url, Context context,
			MyDownloadThread.RingDownLoadListener listener) {
		File file = new File(FileUtils.SDPATH + getRingDir() + fileName);
		if (file.exists()) {
			listener.onRingLoaded();
			return;
		}
		downloadThread = new MyDownloadThread(fileName, file, url);
		downloadThread.registRingDownLoadListener(listener);
		downloadThread.start();
	}

	/**
	 * The running download finishes on its own, but its row is no longer told about it.
	 */
	public static void stopDownload() {
		if (downloadThread != null) {
			downloadThread.unRegistRingDownLoadListener();
			downloadThread = null;
		}
	}

	public static void playRingtone(Context context, String filePath, MyRingtone ringtone) {
		if (myRingtone != null) {
			myRingtone.setPlaying(false);
		}
		myRingtone = ringtone;
		Intent intent = new Intent(context, RingtonePlayService.class);
		intent.putExtra("MSG", AppConstant.MSG.START_BUTTON);
		intent.putExtra("filePath", filePath);
		context.startService(intent);
		PlayNotification.createNotification(context, ringtone);
	}

	public static void pauseRingtone(Context context) {
		Intent intent = new Intent(context, RingtonePlayService.class);
		intent.putExtra("MSG", AppConstant.MSG.PAUSE_BUTTON);
		context.startService(intent);
		if (myRingtone != null) {
			myRingtone.setPlaying(false);
		}
		PlayNotification.updateNotificationPause();
	}

	private static String getRingDir() {
		if (Locale.getDefault().getLanguage().equals("zh")) {
			return AppConstant.URL.SONGLIST_CN;
		}
		return AppConstant.URL.SONGLIST_EN;
	}
}
