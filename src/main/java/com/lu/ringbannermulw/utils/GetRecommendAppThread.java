/*
 * Loads recommended-app data through XMLUtils on a background thread. On success it sets the app's
 * name on MainActivity's recommend button, using runOnUiThread because views may only change on
 * the UI thread. It then starts RecommendAppDownUtils.downloadImage with the same listener. On
 * failure it only forwards onFailedToLoad to the listener, if one was given.
 */
package com.lu.ringbannermulw.utils;

import android.app.Activity;
import android.content.Context;

import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.activites.MainActivity;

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
		XMLUtils.parseRecommendApp(context, new XMLUtils.GetContentListener() {
			@Override
			public void onLoaded() {
				if (context instanceof MainActivity) {
					if (((MainActivity) context).recommendAppButton != null) {
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((MainActivity) context).recommendAppButton
								.setText(AppConstant.RecommendApp.tabRecommendAppEntity
										.getName());
							}
						});
					}
				}
				RecommendAppDownUtils.downloadImage(context, listener);
			}

			@Override
			public void onFailedToLoad() {
				if (listener != null) {
					listener.onFailedToLoad();
				}
			}
		});
	}
}
