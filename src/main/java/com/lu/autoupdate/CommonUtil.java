/*
 * Both methods delegate to the download module, which builds the store link from a url or package
 * name, and turn a missing store app into a short toast instead of an exception. Both show the
 * same string resource.
 */
package com.lu.autoupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

/**
 * 打开应用商店；商店不存在时提示
 */
public class CommonUtil {

	public static void LinkToSamsungAppsProductPage(Context context, String url) {
		try {
			com.lu.downloadapp.CommonUtil.LinkToSamsungAppsProductPage(context, url);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.samsungapps_notfound, Toast.LENGTH_SHORT).show();
		}
	}

	public static void LinkToMarket(Context context, String url) {
		try {
			com.lu.downloadapp.CommonUtil.LinkToMarket(context, url);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.samsungapps_notfound, Toast.LENGTH_SHORT).show();
		}
	}
}
