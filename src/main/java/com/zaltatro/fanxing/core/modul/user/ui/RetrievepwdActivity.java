/*
 * Shows the password-recovery web page in a WebView with JavaScript on, with a custom client
 * handling the page's links.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;

/**
 * 找回密码：账号服务器的找回密码网页，页内链接都在本页打开
 */
public class RetrievepwdActivity extends BaseUIActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setTitle(R.string.fx_login_forgot_pwd);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, link clicks would leave the app for an external browser.
		webView.setWebViewClient(new RetrievepwdWebViewClient(this));
		webView.loadUrl("https://login.example/v1/retrieve_pwd");
		setContentView(webView);
	}
}
