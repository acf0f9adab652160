/*
 * Downloads one ringtone URL on its own thread into a temporary file and then renames that file to
 * the target File. The temp file goes under PhoneRing/cn/ or PhoneRing/en/ according to the
 * default locale's language; for fileName "abc" in a zh locale it is PhoneRing/cn/abc.temp under
 * the storage root. A listener registered before the download ends is told of success or failure.
 */
package com.lu.ringbannermulw.utils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class MyDownloadThread extends Thread {
	private String url;
	private String fileName;
	private File file;
	private RingDownLoadListener listener;

	public MyDownloadThread(String fileName, File file, String url) {
		this.fileName = fileName;
		this.file = file;
		this.url = url;
	}

	@Override
	public void run() {
		Locale loc = Locale.getDefault();
		InputStream inputStream = null;
		File fileTemp = null;
		HttpURLConnection httpURLConnection = null;
		try {
			URL output = new URL(url);
			httpURLConnection = (HttpURLConnection) output.openConnection();
			// Connect and read each time out after 3 seconds, which sends the thread to the
			// failure path.
			httpURLConnection.setConnectTimeout(3000);
			httpURLConnection.setReadTimeout(3000);
			httpURLConnection.setInstanceFollowRedirects(true);
			inputStream = httpURLConnection.getInputStream();

			if (loc.getLanguage().equals("zh")) {
				fileTemp = FileUtils.write2SD("PhoneRing/cn/", fileName
						+ ".temp", inputStream);
			} else {
				fileTemp = FileUtils.write2SD("PhoneRing/en/", fileName
						+ ".temp", inputStream);
			}
			// If write2SD returned null, this call throws and control moves to the failure path.
			fileTemp.renameTo(file);
			if (listener != null) {
				listener.onRingLoaded();
			}
		} catch (Exception e) {
			// Any temp file already written is deleted before the listener hears of the failure.
			if (fileTemp != null)
				fileTemp.delete();
			e.printStackTrace();
			if (listener != null) {
				listener.onRingFailedToLoad();
			}
		}
	}

	public static interface RingDownLoadListener {
		public abstract void onRingLoaded();

		public abstract void onRingFailedToLoad();
	}

	/**
	 * The listener is read only once the download ends, so it must be set by then to hear the
	 * result.
	 */
	public void registRingDownLoadListener(RingDownLoadListener listener) {
		this.listener = listener;
	}

	public void unRegistRingDownLoadListener() {
		this.listener = null;
	}
}
