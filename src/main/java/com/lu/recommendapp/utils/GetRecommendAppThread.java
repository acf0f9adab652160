/*
 * Fetches the recommended-app XML on its own thread, trying the main address and then the backup,
 * and parses it into entities. A non-empty result is published in
 * AppConstant.RecommendAppSetting.recommendAppList, and the same listener is then passed to
 * RecommendAppDownUtils.downloadImage on this thread. A failed fetch, a parse error or an empty
 * list reports onFailedToLoad and leaves the old list in place.
 */
package com.lu.recommendapp.utils;

import android.content.Context;

import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.figerflyads.utils.Utils;
import com.lu.recommendapp.AppConstant;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 取得推荐应用列表，放入 AppConstant.RecommendAppSetting.recommendAppList，再下载各应用的 logo
 */
public class GetRecommendAppThread extends Thread {
	private Context context;
	private RecommendAppDownUtils.RecommendAppDownloadListener listener;

	public GetRecommendAppThread(Context context,
			RecommendAppDownUtils.RecommendAppDownloadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		InputStream inputStream = null;
		// Stays null if fetching or parsing throws, which the check below treats as failure.
		List<RecommendAppEntity> list = null;
		try {
			inputStream = Utils.getHttpInputStream(AppConstant.RecommendAppSetting.RECOMMEND_APP_XML_URL,
					AppConstant.RecommendAppSetting.RECOMMEND_APP_XML_URL_BACK);
			list = parseRecommendApp(Utils.getInputStreamContent(inputStream));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike; closeInputStream skips a null stream, which is
			// what is left when opening both addresses failed.
			Utils.closeInputStream(inputStream);
		}
		if (list == null || list.isEmpty()) {
			if (listener != null) {
				listener.onFailedToLoad();
			}
			return;
		}
		// Published only when at least one app was parsed.
		AppConstant.RecommendAppSetting.recommendAppList = list;
		RecommendAppDownUtils.downloadImage(context, listener);
	}

	/**
	 * 解析 <app> 列表，每个子标签对应 RecommendAppEntity 的同名属性
	 */
	static List<RecommendAppEntity> parseRecommendApp(String xml) throws Exception {
		// The whole body is already a String, so the parser reads characters and needs no
		// encoding.
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		List<RecommendAppEntity> list = new ArrayList<RecommendAppEntity>();
		RecommendAppEntity entity = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("app".equals(name)) {
					// Each <app> starts a fresh entity; child tags outside any <app> are skipped
					// because entity is null there.
					entity = new RecommendAppEntity();
				} else if (entity != null) {
					// nextText reads the child's text and leaves the parser on that child's end
					// tag, so the loop never sees that end tag. A child with nested elements makes
					// it throw, and run treats that as a failure.
					String text = parser.nextText();
					if ("id".equals(name)) {
						entity.setId(text);
					} else if ("name".equals(name)) {
						entity.setName(text);
					} else if ("number".equals(name)) {
						entity.setNumber(text);
					} else if ("packagename".equals(name)) {
						entity.setPackagename(text);
					} else if ("apkDownloadUrl".equals(name)) {
						entity.setApkDownloadUrl(text);
					} else if ("appDescriptionContent".equals(name)) {
						entity.setAppDescriptionContent(text);
					} else if ("appLogoDownloadUrl".equals(name)) {
						entity.setAppLogoDownloadUrl(text);
					} else if ("appScreenshot1DownloadUrl".equals(name)) {
						entity.setAppScreenshot1DownloadUrl(text);
					} else if ("appScreenshot2DownloadUrl".equals(name)) {
						entity.setAppScreenshot2DownloadUrl(text);
					}
				}
			} else if (event == XmlPullParser.END_TAG && "app".equals(parser.getName())) {
				// Example: <app><id>7</id><name>Foo</name></app> adds one entity with id "7" and
				// name "Foo"; unknown children are read and dropped.
				list.add(entity);
				entity = null;
			}
		}
		return list;
	}
}
