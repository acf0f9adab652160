/*
 * WebView client for StarIntroduceActivity that reacts only when a page finishes loading.
 * shouldOverrideUrlLoading returns false, so every navigated URL loads inside the same WebView.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

final class StarIntroduceWebViewClient extends WebViewClient{
	final StarIntroduceActivity activity;
	StarIntroduceWebViewClient(StarIntroduceActivity activity){
		this.activity = activity;
    }
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	
		// While activity.loading is set, a finished page goes to stopLoading with false; otherwise
		// only the bundled star_introduce page calls AppNavigator.hasCachedUser.
		if (activity.loading) {
			StarIntroduceActivity.stopLoading(activity,false);
		} else if (url.equals("file:///android_asset/html/star_introduce.html")) {
			AppNavigator.hasCachedUser(activity);
		}
		
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
