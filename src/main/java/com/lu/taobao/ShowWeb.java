/*
 * Hosts an in-app browser on a WebView with back, forward, refresh, home and close buttons,
 * starting from a home URL chosen once from the default locale's language and cached in
 * daogou_url. Ads are built into adLayout only when the first two ad ids in the intent extras are
 * non-empty. A load error swaps the WebView for netInfoLayout, whose button either retries the
 * home URL or opens network settings. A connectivity receiver, registered in onCreate and
 * unregistered in onDestroy, reloads the home page when the network comes back after being lost.
 * hideButton dims back and forward whenever the page history may have changed.
 */
package com.lu.taobao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.utils.ProduceAdUtils;

import java.util.Locale;

public class ShowWeb extends Activity
{
	private WebView		mWebView;
	private ProgressBar	progressBar;

	private ImageButton	back, forward, refresh, home, close;
	private final String	daogou_url_cn	= "http://ai.m.taobao.com?pid=mm_YOUR_PID";
	private final String	daogou_url_en	= "http://m.ebay.com";
	/**
	 * Lazily filled by getURL and reused after that; it is null until the first call and is
	 * cleared again in onDestroy.
	 */
	private String		daogou_url;

	private String		adBaiduUnitId, adGoogleUnitId,adTengxunAppId,adTengxunPosId;
	private ProduceAdUtils	produceAdUtils;

	private RelativeLayout	netInfoLayout;
	/**
	 * Connectivity as the receiver last saw it: set at startup, set true on reconnect and false on
	 * loss, and it decides whether a broadcast reloads the page.
	 */
	private boolean		networkStateBefore;
	private NetConnectReceiver netConnectReceiver;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform refuses window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.showweb);
		
		Intent adIntent = getIntent();
		if(adIntent != null) {
			adBaiduUnitId = adIntent.getStringExtra("adBaiduUnitId");
			adGoogleUnitId = adIntent.getStringExtra("adGoogleUnitId");
			adTengxunAppId = adIntent.getStringExtra("adTengxunAppId");
			adTengxunPosId = adIntent.getStringExtra("adTengxunPosId");
		}
		
		// Both of the first two ids must be non-empty, but the last two are passed on even if
		// null; when skipped, produceAdUtils stays null, which the receiver checks before asking
		// for ads again.
		if(isNotNull(adBaiduUnitId) && isNotNull(adGoogleUnitId)) {
			LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.adLayout);
			produceAdUtils = new ProduceAdUtils(this,adLayout,adBaiduUnitId,adGoogleUnitId,adTengxunAppId,adTengxunPosId);
			produceAdUtils.productAds();
		}

		mWebView = (WebView) findViewById(R.id.webkit);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		back = (ImageButton) findViewById(R.id.back);
		forward = (ImageButton) findViewById(R.id.forword);
		refresh = (ImageButton) findViewById(R.id.refresh);
		home = (ImageButton) findViewById(R.id.home);
		close = (ImageButton) findViewById(R.id.close);
		
		netInfoLayout = (RelativeLayout)findViewById(R.id.netInfoLayout);
		// The error panel starts hidden and is only shown by onReceivedError.
		netInfoLayout.setVisibility(android.view.View.GONE);
		mWebView.setVisibility(android.view.View.VISIBLE);

		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goBack();
				hideButton();
			}
		});

		forward.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goForward();
				hideButton();
			}
		});

		refresh.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				refresh();
			}
		});

		home.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goHome();
			}
		});

		close.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				close();
			}
		});

		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setWebViewClient(new MyWebViewClient());

		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Both stores sit under the app's private files directory, e.g. ".../files/cache" and
		// ".../files/databases".
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/cache";
		String databaseDirPath = getFilesDir().getAbsolutePath() + "/databases";
		webSettings.setDatabasePath(databaseDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);

		mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));

		mWebView.loadUrl(getURL());
		
		// Read before registering, so that if the device is already online, the receiver's first
		// callback finds it true and does not load the page a second time.
		networkStateBefore = NetworkUtils.isNetworkConnected(this);
		netConnectReceiver = new NetConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netConnectReceiver, filter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The hardware back key walks the page history first, and only with no history left falls
		// through to the default handling that leaves the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
		{
			mWebView.goBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// progressBar is nulled in onDestroy, so progress reports that arrive later are
			// ignored.
			if (progressBar != null)
			{
				if (newProgress == 100)
				{
					progressBar.setVisibility(View.GONE);
					hideButton();
				}
				else
				{
					// A new load after a finished page, e.g. a refresh reporting 10, makes the
					// hidden bar visible again before its value is set.
					if (progressBar.getVisibility() == View.GONE)
					{
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
					hideButton();
				}
				super.onProgressChanged(view, newProgress);
			}
		}
	}

	private class MyWebViewClient extends WebViewClient
	{
		@Override
		  public void onReceivedError(WebView view, int errorCode,String description, String failingUrl)
		  {        
		    // Handle the error
			try {
				// The label depends on the device's connection: connected gives "try again",
				// offline gives the network settings prompt.
				mWebView.setVisibility(View.GONE);
				Button noNetPicBtn = (Button)ShowWeb.this.findViewById(R.id.noNetButton);
				if(NetworkUtils.isNetworkConnected(ShowWeb.this))
					noNetPicBtn.setText(R.string.click_try_again);
				else
					noNetPicBtn.setText(R.string.network_setting);
				netInfoLayout.setVisibility(android.view.View.VISIBLE);
				// The listener is replaced on each error; when connected it reloads the home URL
				// rather than the failing one, otherwise it sends the user to connect.
				noNetPicBtn.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						if(NetworkUtils.isNetworkConnected(ShowWeb.this)) {
							netInfoLayout.setVisibility(android.view.View.GONE);
							mWebView.setVisibility(android.view.View.VISIBLE);
							mWebView.loadUrl(getURL());
							hideButton();
						} else{
							NetworkUtils.connectNetworkDirect(ShowWeb.this);
						}
							
					}});
		       
		        super.onReceivedError(view, errorCode, description, failingUrl);
			}catch(Exception e) {
				e.printStackTrace();
			}
		  }
	}

	private void goBack()
	{
		if (mWebView.canGoBack())
		{
			mWebView.goBack();
		}
	}

	private void goForward()
	{
		if (mWebView.canGoForward())
		{
			mWebView.goForward();
		}
	}

	private void refresh()
	{
		mWebView.reload();
	}

	private void goHome()
	{
		// Loads the home URL as a new history entry, so back can return to the page that was open
		// before.
		mWebView.loadUrl(getURL());
	}

	private void close()
	{
		this.finish();
	}

	@SuppressLint("NewApi")
	private void hideButton()
	{
		// View.setAlpha needs API 11, so on older releases both buttons keep full opacity.
		if (android.os.Build.VERSION.SDK_INT >= 11)
		{
			if (mWebView.canGoBack())
			{
				// Only the look changes (1.0 active, 0.3 dimmed); the buttons stay clickable, and
				// goBack and goForward do their own history checks.
				back.setAlpha(1.0f);
			}
			else
			{
				back.setAlpha(0.3f);
			}

			if (mWebView.canGoForward())
			{
				forward.setAlpha(1.0f);
			}
			else
			{
				forward.setAlpha(0.3f);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(netConnectReceiver != null) {
			// unregisterReceiver throws if the receiver is not registered, so any such error is
			// dropped here.
			try {
				unregisterReceiver(netConnectReceiver);
			} catch (Exception e) {
				
			}
		}
		
		mWebView = null;
		progressBar = null;
		back = forward = refresh = home = close = null;
		daogou_url = null;
		adBaiduUnitId = null;
		adGoogleUnitId = null;
		produceAdUtils = null;
		netInfoLayout = null;
		netConnectReceiver = null;
	}

	private boolean isNotNull(String param) {
		// Null and "" both count as absent.
		return param != null && param.length() > 0;
	}

	private String getURL() {

		// Chosen on the first call and cached, so a locale change while the activity lives does
		// not switch the URL.
		if(TextUtils.isEmpty(daogou_url)) {
			if(isChinaContainsTWUser()){
				daogou_url = daogou_url_cn;
			}else {
				daogou_url = daogou_url_en;
			}
		}
		return daogou_url;
	}

	private boolean isChinaContainsTWUser() {
		Locale loc = Locale.getDefault();
		// Only the language code is compared, so zh_CN, zh_TW and zh_HK all pick the first URL,
		// and en_US picks the second.
		return loc != null && loc.getLanguage().equals("zh");
	}
	private class NetConnectReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// This runs only while networkStateBefore is false: it is set back when the network
			// drops, so each return of the network reloads the page.
			if(NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
				networkStateBefore = true;
				netInfoLayout.setVisibility(android.view.View.GONE);
				mWebView.setVisibility(android.view.View.VISIBLE);
				mWebView.loadUrl(getURL());
				hideButton();
				
				if(produceAdUtils!=null)
					produceAdUtils.productAds(); 
			} else{
				// In every other case, the error button's label is refreshed to match the current
				// state, and a lost network is noted.
				Button noNetPicBtn = (Button)ShowWeb.this.findViewById(R.id.noNetButton);
				// Reached when the device was already seen as connected, e.g. on a switch between
				// networks; then only the label changes and nothing reloads.
				if(NetworkUtils.isNetworkConnected(ShowWeb.this))
					noNetPicBtn.setText(R.string.click_try_again);
				else {
					noNetPicBtn.setText(R.string.network_setting);
					networkStateBefore = false;
				}
			}
		}
	}
}
