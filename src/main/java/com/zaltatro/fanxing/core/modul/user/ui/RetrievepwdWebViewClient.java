/*
 * Keeps each link clicked in the retrieve-password WebView loading inside that same view, and
 * returning true stops the default handling.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RetrievepwdWebViewClient extends WebViewClient {
	final RetrievepwdActivity activity;

	RetrievepwdWebViewClient(RetrievepwdActivity act) {
		activity = act;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
