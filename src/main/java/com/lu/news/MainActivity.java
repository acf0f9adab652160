/*
 * Hosts the news start page in a WebView and hands each link opened from it to NewsDetailActivity,
 * forwarding the four ad identifiers this activity received in its launch intent. onCreate reads
 * the intent extras first, then builds the ad strip, registers two connectivity receivers and
 * finally calls setWebView, which picks the start page from the device locale. A load error swaps
 * the WebView for a retry panel, and both the retry button and NetConnectReceiver reload news_url,
 * which onReceivedError overwrites with the failing address. On every third launch, counted in
 * shared preferences, it offers a store page for the news app if SameApkPkgListUtils reports it
 * absent.
 */
package com.lu.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.receiver.NetworkConnectReceiver;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.news.AppConstant.DefaultValue;
import com.lu.news.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * news browser
 */
public class MainActivity extends Activity {
	private WebView mWebView;
	private ProgressBar progressBar;
	private RelativeLayout netInfoLayout;

	private String adBaiduUnitId;
	private String adGoogleUnitId;
	private String adTengxunAppId;
	private String adTengxunPosId;
	private ProduceAdUtils produceAdUtils;

	private NetworkConnectReceiver networkConnectReceiver;
	private NetConnectReceiver netConnectReceiver;
	/**
	 * Last connectivity state seen by NetConnectReceiver; false means the next connected broadcast
	 * triggers a reload.
	 */
	private boolean networkStateBefore;
	/**
	 * Start page address; taken from the intent, replaced by setWebView per locale, and
	 * overwritten with the failing address on a load error.
	 */
	private String news_url;
	private String news_packagename;
	private String news_apk_download_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_main);

		SharedPreferences pref = getSharedPreferences("pref", 0);
		// The counter defaults to 1 and is stored incremented on each launch. The first launch
		// reads 1 and writes 2, and the third reads 3, so it shows the dialog and writes 4; the
		// next prompt comes at 6.
		int startedCount = pref.getInt("newsStartedCount", 1);
		if (startedCount % 3 == 0 && !SameApkPkgListUtils.isNewsInstalled(this)) {
			showDownloadDialog();
		}
		Editor editor = pref.edit();
		editor.putInt("newsStartedCount", ++startedCount);
		editor.commit();

		Intent intent = getIntent();
		// Each extra may still be null, and the later code substitutes defaults only for the URL,
		// package and store link.
		if (intent != null) {
			adBaiduUnitId = intent.getStringExtra("adBaiduUnitId");
			adGoogleUnitId = intent.getStringExtra("adGoogleUnitId");
			adTengxunAppId = intent.getStringExtra("adTengxunAppId");
			adTengxunPosId = intent.getStringExtra("adTengxunPosId");
			
			news_url = intent.getStringExtra("news_url");
			news_packagename = intent.getStringExtra("news_packagename");
			news_apk_download_url = intent.getStringExtra("news_apk_download_url");
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		produceAdUtils = new ProduceAdUtils(this, adLayout, adBaiduUnitId, adGoogleUnitId, 
				adTengxunAppId, adTengxunPosId);
		produceAdUtils.productAds();

		// Library receiver registered for the same connectivity action as NetConnectReceiver; both
		// must be unregistered in onDestroy.
		networkConnectReceiver = new NetworkConnectReceiver();
		IntentFilter networkConnectChangeFilter = new IntentFilter();
		networkConnectChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkConnectReceiver, networkConnectChangeFilter);
		// Seeded before NetConnectReceiver is registered, so a broadcast arriving while the device
		// is still online does not reload the page.
		networkStateBefore = NetworkUtils.isNetworkConnected(this);

		netConnectReceiver = new NetConnectReceiver();
		IntentFilter netConnectFilter = new IntentFilter();
		netConnectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netConnectReceiver, netConnectFilter);

		mWebView = (WebView) findViewById(R.id.webkit);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		netInfoLayout = (RelativeLayout) findViewById(R.id.netInfoLayout);
		// The retry panel stays hidden until onReceivedError shows it.
		netInfoLayout.setVisibility(View.GONE);

		mWebView.setVisibility(View.VISIBLE);
		// Must run after the intent extras are read, because it reads news_url.
		setWebView();
	}

	/**
	 * The Yes handler writes the defaults back into the fields, so later uses of the package name
	 * and store link also see them.
	 */
	private void showDownloadDialog() {
		AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
				.setMessage(R.string.news_app_download_text)
				.setPositiveButton(R.string.yes, 
						new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (TextUtils.isEmpty(news_packagename)) {
							news_packagename = DefaultValue.NEWS_PACKAGENAME;
						}
						if (TextUtils.isEmpty(news_apk_download_url)) {
							news_apk_download_url = DefaultValue.NEWS_APK_DOWNLOAD_URL;
						}
						Utils.openStore(MainActivity.this, news_packagename, news_apk_download_url);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Example locale traces: zh-CN with a news_url extra keeps the extra, and zh-CN without one
	 * gets DefaultValue.NEWS_URL. ja-JP always gets the Japanese page, and zh-TW or en-US get the
	 * English page.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		WebSettings webSettings = mWebView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		// The start page is always fetched from the network, whereas NewsDetailActivity uses
		// normal caching.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setWebViewClient(new MyWebViewClient());

		Locale loc = Locale.getDefault();
		if (loc != null && loc.getLanguage().equals("zh")
				&& loc.getCountry().equals("CN")) {
			if (TextUtils.isEmpty(news_url)) {
				news_url = DefaultValue.NEWS_URL;
			}
		} else if (loc != null && loc.getLanguage().equals("ja")) {
			news_url = DefaultValue.NEWS_URL_JP;
		} else {
			news_url = DefaultValue.NEWS_URL_EN;
		}

		mWebView.loadUrl(news_url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first; when there is none it finishes the
		// activity instead of passing the key on.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private class MyWebViewClient extends WebViewClient {
		
		/**
		 * Returning true stops this WebView from loading the link itself, so each navigation
		 * starts a new NewsDetailActivity with the address in the URL extra.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
			intent.putExtra("URL", url);
			intent.putExtra("adBaiduUnitId", adBaiduUnitId);
			intent.putExtra("adGoogleUnitId", adGoogleUnitId);
			intent.putExtra("adTengxunAppId", adTengxunAppId);
			intent.putExtra("adTengxunPosId", adTengxunPosId);
			startActivity(intent);
			
	        return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				final String description, final String failingUrl) {
			// Guards against callbacks arriving after onDestroy has nulled the WebView.
			if (mWebView != null) {
				// Stores the failing address so that the retry button and NetConnectReceiver
				// reload the page that failed, not the original start page.
				news_url = failingUrl;
				
				mWebView.setVisibility(View.GONE);
				Button noNetPicBtn = (Button) findViewById(R.id.noNetButton);
				// The label only reflects connectivity at the moment of the error; the click
				// handler checks connectivity again.
				if (NetworkUtils.isNetworkConnected(MainActivity.this)) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					noNetPicBtn.setText(R.string.network_setting);
				}

				netInfoLayout.setVisibility(View.VISIBLE);
				noNetPicBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (NetworkUtils.isNetworkConnected(MainActivity.this)) {
							netInfoLayout.setVisibility(View.GONE);
							
							if (mWebView != null) {
								mWebView.setVisibility(View.VISIBLE);
								mWebView.loadUrl(news_url);
							}
						} else {
							NetworkUtils.connectNetworkDirect(MainActivity.this);
						}
					}

				});

				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		}
	}

	private class MyWebChromeClient extends WebChromeClient {

		/**
		 * Hides the bar at 100 and otherwise shows it at the reported value; 40 shows the bar at
		 * 40, and 100 hides it until the next load reports less.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			if (progressBar != null) {
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		}
	}
	
	/**
	 * Nulling the fields makes the null checks in late callbacks skip their work. Both receivers
	 * are unregistered inside the same try block as the WebView teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try {
			if (Build.VERSION.SDK_INT < 11) {
				// Before API 11 the WebView is blanked before it is destroyed.
				mWebView.loadUrl("about:blank");
			}
			
			mWebView.destroy();
			mWebView = null;
			progressBar = null;
			netInfoLayout = null;
			produceAdUtils = null;
			
			unregisterReceiver(networkConnectReceiver);
			unregisterReceiver(netConnectReceiver);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			// The page name must match the one passed to onPageStart in onResume.
			MobclickAgent.onPageEnd("NewsMainActivity");
			MobclickAgent.onPause(this);
			// WebView.onPause and onResume exist only from API 11, hence the version checks here
			// and in onResume.
			if (Build.VERSION.SDK_INT >= 11) {
				mWebView.onPause();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			MobclickAgent.onPageStart("NewsMainActivity");
			MobclickAgent.onResume(this);
			if (Build.VERSION.SDK_INT >= 11) {
				mWebView.onResume();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the current page and rebuilds the ads on the first connected broadcast after
	 * being offline. All other broadcasts are ignored.
	 */
	private class NetConnectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (NetworkUtils.isNetworkConnected(context)) {
				// Reacts only to the offline-to-online transition, so repeated connected
				// broadcasts do not reload the page again.
				if (!networkStateBefore) {
					networkStateBefore = true;
					
					netInfoLayout.setVisibility(View.GONE);
					if (mWebView != null) {
						mWebView.setVisibility(View.VISIBLE);
						mWebView.loadUrl(news_url);
					}
					
					if (produceAdUtils != null) {
						produceAdUtils.productAds();
					}
				}
			} else {
				// Re-arms the reload for the next connected broadcast.
				networkStateBefore = false;
			}
		}
	}
}
