/*
 * Fetches the tab's recommended app, first from the main address and then from the backup, and
 * stores it in AppConstant.RecommendApp.tabRecommendAppEntity. parse returns the first complete
 * <app> element as an entity, or null. parseRecommendApp reports the outcome to the listener on
 * the calling thread, and that thread also does the network I/O.
 */
package com.lu.ringbannermulw.utils;

import android.content.Context;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.entities.TabRecommendAppEntity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the recommended app of the ringtone tab from RECOMMEND_APP_XML_URL (or its backup):
 * the first &lt;app&gt; element, whose child elements are named as TabRecommendAppEntity's fields.
 */
public class XMLUtils {

	public static void parseRecommendApp(Context context, GetContentListener listener) {
		TabRecommendAppEntity entity = null;
		// When offline, no request is made and the listener gets onFailedToLoad.
		if (NetworkUtils.isNetworkConnected(context)) {
			entity = parse(AppConstant.RecommendApp.RECOMMEND_APP_XML_URL);
			if (entity == null) {
				entity = parse(AppConstant.RecommendApp.RECOMMEND_APP_XML_URL_BACK);
			}
		}
		if (entity != null) {
			// On failure the entity stored earlier stays in place.
			AppConstant.RecommendApp.tabRecommendAppEntity = entity;
			listener.onLoaded();
		} else {
			listener.onFailedToLoad();
		}
	}

	/**
	 * Returns null when the page can't be read or holds no app with an id.
	 */
	private static TabRecommendAppEntity parse(String xmlUrl) {
		try {
			// There is no status check here: an error status makes getInputStream throw, which
			// turns into null.
			HttpURLConnection conn = (HttpURLConnection) new URL(xmlUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(is, "utf-8");
			TabRecommendAppEntity entity = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if ("app".equals(tag)) {
						entity = new TabRecommendAppEntity();
					} else if (entity != null) {
						// Text is trimmed, so whitespace around a value is dropped.
						String text = parser.nextText().trim();
						if ("id".equals(tag)) entity.setId(text);
						else if ("name".equals(tag)) entity.setName(text);
						else if ("number".equals(tag)) entity.setNumber(text);
						else if ("packagename".equals(tag)) entity.setPackagename(text);
						else if ("apkDownloadUrl".equals(tag)) entity.setApkDownloadUrl(text);
						else if ("appDescriptionContent".equals(tag)) entity.setAppDescriptionContent(text);
						else if ("appLogoDownloadUrl".equals(tag)) entity.setAppLogoDownloadUrl(text);
						else if ("appScreenshot1DownloadUrl".equals(tag)) entity.setAppScreenshot1DownloadUrl(text);
						else if ("appScreenshot2DownloadUrl".equals(tag)) entity.setAppScreenshot2DownloadUrl(text);
					}
				} else if (event == XmlPullParser.END_TAG && "app".equals(parser.getName()) && entity != null) {
					// Stops at the first closing </app> after an entity has started, so any later
					// apps are ignored.
					break;
				}
			}
			// Example: <app><name>A</name></app> has no id, so null is returned and the backup
			// address is tried.
			return entity != null && entity.getId() != null ? entity : null;
			} finally {
				// Closed whether parsing succeeds or throws.
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static interface GetContentListener {
		public void onLoaded();
		public void onFailedToLoad();
	}
}
