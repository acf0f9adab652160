/*
 * Builds a store link from a package name and opens it in a new task. The two methods differ only
 * in the link prefix. When no app handles the link, the error is printed and nothing else happens.
 */
package com.lu.barcodescannerbanner;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in an app store.
 */
public class CommonUtil {

	public static void LinkToMarket(Context context, String packageName) {
		openPage(context, "market://details?id=" + packageName);
	}

	public static void LinkToSamsungAppsProductPage(Context context, String packageName) {
		openPage(context, "samsungapps://ProductDetail/" + packageName);
	}

	private static void openPage(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// NEW_TASK lets a context that is not an activity start the page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
