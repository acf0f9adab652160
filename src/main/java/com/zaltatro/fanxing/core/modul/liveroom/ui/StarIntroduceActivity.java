/*
 * Shows a bundled HTML page from the app's assets in a WebView built in code, with zoom,
 * JavaScript and cache-first loading turned on. The WebView is itself the content view. The
 * loading field starts true, and the static stopLoading helper clears it.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

public class StarIntroduceActivity extends BaseUIActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showTopHomeAsUp(true);

		WebView webView = new WebView(currentActivity);

		WebSettings settings = webView.getSettings();
		// setDisplayZoomControls exists from Honeycomb on, hence the version check and the
		// TargetApi annotation.
		if (ScreenUtils.isHoneycombOrLater()) {
			settings.setDisplayZoomControls(true);
		}
		settings.setSupportZoom(true);
		// Uses a cached copy even if it has expired, and goes to the network only when there is
		// none.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new StarIntroduceWebViewClient(this));
		webView.loadUrl("file:///android_asset/html/star_introduce.html");

		setContentView(webView);
	}

	static boolean stopLoading(StarIntroduceActivity activity, boolean loading) {
		// Always clears the flag and returns false.
		activity.loading = false;
		return false;
	}

	boolean loading = true;
}
