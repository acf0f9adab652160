package com.lu.downloadapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开应用商店的详情页；url 可以是商店链接，也可以只是包名。
 * 没有商店时抛出 ActivityNotFoundException，调用者改为直接下载。
 */
public class CommonUtil {

	public static void LinkToSamsungAppsProductPage(Context context, String url) {
		if (!url.startsWith("samsungapps")) {
			url = "samsungapps://ProductDetail/" + url;
		}
		openUrl(context, url);
	}

	public static void LinkToMarket(Context context, String url) {
		if (!url.startsWith("market")) {
			url = "market://details?id=" + url;
		}
		openUrl(context, url);
	}

	private static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// There is no catch here, so the caller decides what happens when no store app exists.
		context.startActivity(intent);
	}
}
