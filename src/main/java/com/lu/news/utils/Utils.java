package com.lu.news.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	/**
	 * Opens the news app's page in the app store that downloadUrl names (samsungapps://, market://
	 * or a web link); when no app takes that link, the market page of packageName is opened.
	 */
	public static void openStore(Context context, String packageName, String downloadUrl) {
		try {
			context.startActivity(viewIntent(downloadUrl));
		} catch (Exception e) {
			try {
				context.startActivity(viewIntent("market://details?id=" + packageName));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	private static Intent viewIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
