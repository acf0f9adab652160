/*
 * Shows the registration service terms from a bundled HTML asset. The WebView is built in code and
 * used as the whole content view, with zoom and JavaScript enabled.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

/**
 * 注册页面-用户服务条款
 */
public class UserServiceRegulationActivity extends BaseUIActivity {
    /**
     * TargetApi covers setDisplayZoomControls, which is available from API level 11.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTopHomeAsUp(true);
        setTitle(getString(R.string.fx_register_user_service_regulations));
        WebView webView = new WebView(currentActivity);
        WebSettings webSettings = webView.getSettings();

        // Zoom buttons are shown only on large screens, while built-in zoom is enabled on every
        // screen size.
        if (ScreenUtils.isLargeScreen()) {
            webSettings.setDisplayZoomControls(true);
        } else {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);

        String url = "file:///android_asset/html/user_register_deal.html";
        webView.loadUrl(url);

        setContentView(webView);
    }
}
