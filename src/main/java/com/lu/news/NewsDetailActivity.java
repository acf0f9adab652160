/*
 * Shows a single article in a WebView, loading the address passed as the URL extra by
 * MainActivity, with its own ad strip and a back button. Unlike the start page, links load in
 * place, and shouldOverrideUrlLoading records each one in news_url so that a retry or a reconnect
 * reloads the latest page. setWebView turns on default caching plus DOM, database and app-cache
 * storage under the app's files directory. A load error swaps the WebView for the retry panel, and
 * NetConnectReceiver restores and reloads it when the device comes back online.
 */
package com.lu.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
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
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.umeng.analytics.MobclickAgent;

public class NewsDetailActivity extends Activity {
	
	private WebView mWebView;  
    private ProgressBar progressBar;
    private RelativeLayout netInfoLayout;

    private String adBaiduUnitId;
    private String adGoogleUnitId;
    private String adTengxunAppId;
    private String adTengxunPosId;
    private ProduceAdUtils produceAdUtils;
    
    private NetConnectReceiver netConnectReceiver;
    private boolean networkStateBefore;
    /**
     * Address to reload on retry or reconnect; starts as the URL extra and follows every link
     * taken in this WebView.
     */
    private String news_url;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_detail);  
		
		Intent intent = getIntent();
		// This is the address MainActivity put in the intent; setWebView loads it.
		news_url = intent.getStringExtra("URL");
		if (intent != null) {
			adBaiduUnitId = intent.getStringExtra("adBaiduUnitId");
			adGoogleUnitId = intent.getStringExtra("adGoogleUnitId");
			adTengxunAppId = intent.getStringExtra("adTengxunAppId");
			adTengxunPosId = intent.getStringExtra("adTengxunPosId");
		}
		
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
		produceAdUtils = 
				new ProduceAdUtils(this, adLayout, adBaiduUnitId, adGoogleUnitId, adTengxunAppId, adTengxunPosId);
		produceAdUtils.productAds();
		
		mWebView = (WebView) findViewById(R.id.webkit);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		netInfoLayout = (RelativeLayout)findViewById(R.id.netInfoLayout);
		netInfoLayout.setVisibility(View.GONE);
		
		mWebView.setVisibility(View.VISIBLE);
		
		View backBtn = findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No key handling is overridden here, so back closes the article instead of
				// stepping through the WebView history.
				onBackPressed();
			}
		});
		
		// Seeded before the receiver is registered, so the receiver reloads only after a genuine
		// offline-to-online change.
		networkStateBefore = NetworkUtils.isNetworkConnected(this);
		
		netConnectReceiver = new NetConnectReceiver(); 
		IntentFilter filter= new IntentFilter(); 
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netConnectReceiver, filter);
		
		setWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		WebSettings settings = mWebView.getSettings();
		
		settings.setJavaScriptEnabled(true);
		// Unlike the start page, articles may be served from cache.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		// Both storage directories sit under the app's private files directory, as "cache" and
		// "databases" subfolders.
		final String CACHE_DIR_PATH = getFilesDir().getAbsolutePath() + "/cache";
		final String DATABASE_DIR_PATH = getFilesDir().getAbsolutePath() + "/databases"; 
		settings.setDatabasePath(DATABASE_DIR_PATH);
		settings.setAppCachePath(CACHE_DIR_PATH);
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);

		mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		mWebView.setWebChromeClient(new MyWebChromeClient());  
		mWebView.setWebViewClient(new MyWebViewClient());
		
		mWebView.loadUrl(news_url);
	}

	private class MyWebViewClient extends WebViewClient {  
        
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Records the link before loading it so that a later retry reloads this page. The
			// default WebViewClient returns false here, so the link loads in this WebView.
			news_url = url;
			return super.shouldOverrideUrlLoading(view, news_url);
		}  
		
	    @Override
	    public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
	    	// Skips the work if the error arrives after onDestroy has nulled the WebView.
	    	if (mWebView != null) {
		        mWebView.setVisibility(View.GONE);
		        
		        Button noNetPicBtn = (Button)findViewById(R.id.noNetButton);
				// The label reflects connectivity at the moment of the error; the click handler
				// checks it again before reloading or calling connectNetworkDirect.
				if (NetworkUtils.isNetworkConnected(NewsDetailActivity.this)) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					noNetPicBtn.setText(R.string.network_setting);
				}
				
		        netInfoLayout.setVisibility(View.VISIBLE);
		        noNetPicBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (NetworkUtils.isNetworkConnected(NewsDetailActivity.this)) {
							netInfoLayout.setVisibility(View.GONE);
							
							if (mWebView != null) {
								mWebView.setVisibility(View.VISIBLE);
								mWebView.loadUrl(news_url);
							}
						} else {
							NetworkUtils.connectNetworkDirect(NewsDetailActivity.this);
						}
					}
				});
		        
		        super.onReceivedError(view, errorCode, description, failingUrl);
	    	}
	    }
	}  
	
	private class MyWebChromeClient extends WebChromeClient {  
        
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
	 * Only NetConnectReceiver is registered here, so it is the only receiver unregistered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		try {
			if (Build.VERSION.SDK_INT < 11) {
				mWebView.loadUrl("about:blank");
			}
			
			mWebView.destroy();
			mWebView = null;
			progressBar = null;
			netInfoLayout = null;
			produceAdUtils = null;
			
			unregisterReceiver(netConnectReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class NetConnectReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The reload runs only on the first connected broadcast after being offline. Every
			// other broadcast just refreshes the button label and retry handler without changing
			// which panel is visible.
			if (NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
				// Setting the flag first makes further connected broadcasts fall into the else
				// branch.
				networkStateBefore = true;
				
				netInfoLayout.setVisibility(View.GONE);
				if (mWebView != null) {
					mWebView.setVisibility(View.VISIBLE);
					mWebView.loadUrl(news_url);
				}
				
				if (produceAdUtils != null) {
					produceAdUtils.productAds();
				}
			} else {
				// Reached when the device is offline, or online with the flag already set.
				Button noNetPicBtn = (Button)findViewById(R.id.noNetButton);
				
				if (NetworkUtils.isNetworkConnected(NewsDetailActivity.this)) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					// The flag is cleared only while offline, which arms the reload for the next
					// connected broadcast.
					networkStateBefore = false;
					noNetPicBtn.setText(R.string.network_setting);
				}
		        
		        noNetPicBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (NetworkUtils.isNetworkConnected(NewsDetailActivity.this)) {
							netInfoLayout.setVisibility(View.GONE);
							if (mWebView != null) {
								mWebView.setVisibility(View.VISIBLE);
								mWebView.loadUrl(news_url);
							}
						} else {
							NetworkUtils.connectNetworkDirect(NewsDetailActivity.this);
						}
					}
				});
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			// The page name must match the one passed to onPageStart in onResume.
			MobclickAgent.onPageEnd("NewsDetailActivity");
			MobclickAgent.onPause(this);
			// WebView.onPause and onResume exist only from API 11 onward.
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
			MobclickAgent.onPageStart("NewsDetailActivity");
			MobclickAgent.onResume(this);
			if (Build.VERSION.SDK_INT >= 11) {
				mWebView.onResume();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
