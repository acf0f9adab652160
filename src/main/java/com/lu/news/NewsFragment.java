/*
 * Shows a news page in a WebView inside a fragment, with an ad strip, and sends every link the
 * page follows to NewsDetailActivity. onCreate registers two connectivity receivers and reads ad
 * IDs and URLs from the arguments. onCreateView builds and caches one root view, and starts ads
 * and the page load only the first time. A load error hides the WebView and shows a retry panel;
 * the panel's button and NetConnectReceiver both reload news_url once the network is back. The
 * WebView is paused and resumed with the fragment, and onDestroy tears it down and unregisters
 * both receivers.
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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.promotion.Promotion;
import com.lu.figerflyads.receiver.NetworkConnectReceiver;
import com.lu.figerflyads.utils.LanguageUtils;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.news.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class NewsFragment extends Fragment {
	private WebView mWebView;
	private String adBaiduUnitId;
	private String adGoogleUnitId;
	private String adTengxunAppId;
	private String adTengxunPosId;
	private String news_url;
	
	private String news_packagename;
	private String news_apk_download_url;
	
	
	LinearLayout adLayout;
	private ProgressBar progressBar;
	private RelativeLayout netInfoLayout;
	/**
	 * Updated by NetConnectReceiver on each broadcast, so it always holds the last connectivity
	 * state the fragment saw.
	 */
	private boolean networkStateBefore;
	/**
	 * Kept across onCreateView calls, so a recreated view reuses the same view tree and the page
	 * already loaded in it.
	 */
	private View rootView;
	private ProduceAdUtils produceAdUtils;
	private NetworkConnectReceiver networkConnectReceiver;
	private NetConnectReceiver netConnectReceiver;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        networkConnectReceiver = new NetworkConnectReceiver();
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the activity, so it must be unregistered there, which onDestroy does.
		getActivity().registerReceiver(networkConnectReceiver, filter1);
		// Set before netConnectReceiver is registered, so the sticky connectivity broadcast it
		// receives on registration finds this state and triggers no reload when the device is
		// already online.
		networkStateBefore = NetworkUtils.isNetworkConnected(getActivity());
		
    	netConnectReceiver = new NetConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(netConnectReceiver, filter);
		
		// Arguments are optional; without them every ID and URL stays null and the defaults in
		// setWebView and showDownloadDialog apply.
		Bundle bundle = getArguments();
		if(bundle != null){
			adBaiduUnitId = (String) bundle.get("adBaiduUnitId");
			adGoogleUnitId = (String) bundle.get("adGoogleUnitId");
			adTengxunAppId = (String) bundle.get("adTengxunAppId");
			adTengxunPosId = (String) bundle.get("adTengxunPosId");
			news_url = (String) bundle.get("news_url");
			
			news_packagename = (String) bundle.get("news_packagename");
            news_apk_download_url = (String) bundle.get("news_apk_download_url");
		}
		
	}

    
	@Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState){
		// Runs on every view creation, so the stored counter counts view builds rather than app
		// launches.
		showCompleteVersion();
		if(rootView == null){
			rootView = inflater.inflate(R.layout.news_main, null);
		}
		// A cached rootView may still be attached to an earlier container, and adding a view that
		// already has a parent throws, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		// These null checks make ad loading, WebView setup and the first page load happen once per
		// fragment instance, not on every view recreation.
		if(adLayout == null){
			adLayout = (LinearLayout) rootView.findViewById(R.id.adLayout);
			produceAdUtils = new ProduceAdUtils(getActivity(), adLayout, adBaiduUnitId, adGoogleUnitId, adTengxunAppId, adTengxunPosId);
			produceAdUtils.productAds();
		}
		
		if(mWebView == null){
			mWebView = (WebView) rootView.findViewById(R.id.webkit);
			mWebView.setVisibility(View.VISIBLE);
		    setWebView();
		}
		
		if(progressBar == null){
			progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		}
		if(netInfoLayout == null){
			netInfoLayout = (RelativeLayout) rootView.findViewById(R.id.netInfoLayout);
			// Stays hidden until onReceivedError shows it.
			netInfoLayout.setVisibility(View.GONE);
			
		}
		return rootView;
    }

	/**
	 * Increments a persisted counter on each call and commits it at once. From the second call on,
	 * if the news app is not installed, it loads a promotion campaign, but only for users who pass
	 * the language check. For example, the first call stores 1 and shows nothing; the second
	 * stores 2 and may promote.
	 */
	private void showCompleteVersion() {
		SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
		int openBeautifulCount = sp.getInt("newsStartedCount", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("newsStartedCount", ++openBeautifulCount);
		editor.commit();

		if (openBeautifulCount > 1) {
			if (!SameApkPkgListUtils.isNewsInstalled(getActivity())) {
				final Promotion localPromotion = new Promotion(getActivity());
				localPromotion.setListener(new Promotion.Listener() {

					@Override
					public void onPromotionLoaded(final Promotion promotion) {
						// The load callback can arrive after the fragment is detached, when
						// getActivity() returns null; showing is posted through runOnUiThread so
						// it runs on the UI thread.
						final Activity activity = getActivity();
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {
							public void run() {
								promotion.setType(1);
								promotion.show();
							}
						});
					}

					// A failed load is ignored; no promotion is shown.
					@Override
					public void onPromotionFailedToLoad(Promotion promotion,
							int errorCode) {
						
					}
				});
				if (LanguageUtils.isChinaContainsTWUser())
					localPromotion.loadCampaign("http://www.promo-host.example/backgrounds/news_app_download_url_cn.xml",
							"http://www.backup-host.example/news_app_download_url_cn.xml");
			}
		}
	}

	private void showDownloadDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.news_app_download_text)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Missing arguments fall back to fixed defaults, which are written into
						// the fields and reused on later clicks.
						if(TextUtils.isEmpty(news_packagename)){
							news_packagename = "com.lu.news";
						}
						if(TextUtils.isEmpty(news_apk_download_url)){
							news_apk_download_url = "samsungapps://ProductDetail/com.lu.news";
						}
						Utils.openStore(getActivity(), news_packagename, news_apk_download_url);
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Every load goes to the network instead of the cache, so the news list is always fresh.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		mWebView.setWebChromeClient(new MyWebChromeClient());
		mWebView.setWebViewClient(new MyWebViewClient());
		
		Locale loc = Locale.getDefault();
		// Only the zh-CN locale keeps a news_url from the arguments, using a default when it is
		// empty; Japanese and all other locales overwrite it with a fixed page.
		if (loc != null && loc.getLanguage().equals("zh") && loc.getCountry().equals("CN")) {
			if(TextUtils.isEmpty(news_url)){
				news_url = "http://toutiao.eastday.com/?qid=aishangbrowser";
			}
		}else if(loc != null && loc.getLanguage().equals("ja")){
			news_url = "http://news.yahoo.co.jp/";
		}else{
			news_url = "http://www.usnews.com/";
		}
		// news_url now holds the page that the retry button and NetConnectReceiver reload.
		mWebView.loadUrl(news_url);
	}
	

	@Override
	public void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPageEnd("NewsFragment");
			// WebView.onPause and onResume exist only from API 11, so older devices skip them; any
			// exception here is logged and swallowed so the lifecycle call still completes.
			if(Build.VERSION.SDK_INT >= 11){
				mWebView.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			MobclickAgent.onPageStart("NewsFragment");
			if(Build.VERSION.SDK_INT >= 11){
				mWebView.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	try {
    		if(Build.VERSION.SDK_INT < 11){
    			// On devices below API 11 a blank page is loaded first to clear the current one.
    			mWebView.loadUrl("about:blank");
    		}
    		if(mWebView != null){
    			mWebView.stopLoading();
    			mWebView.destroy();
    		}
    		// Cleared so MyWebChromeClient and MyWebViewClient, which check these fields, return
    		// early on callbacks that arrive after teardown.
    		mWebView = null;
    		progressBar = null;
    		netInfoLayout = null;
    		produceAdUtils = null;
    		getActivity().unregisterReceiver(networkConnectReceiver);
	    	getActivity().unregisterReceiver(netConnectReceiver);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    }
	
	
	private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
        	Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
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
        		String description, final String failingUrl) {
        	if(mWebView == null){
        		return;
        	}else{
        		// Storing the failing URL makes a retry reload the page that failed rather than
        		// the start page.
        		news_url = failingUrl;
        	}
        	mWebView.setVisibility(View.GONE);
        	Button noNetPicBtn = (Button) rootView.findViewById(R.id.noNetButton);
        	// When online the error came from the page, so the button offers a retry; when offline
        	// it offers network settings.
        	if(NetworkUtils.isNetworkConnected(getActivity())){
        		noNetPicBtn.setText(R.string.click_try_again);
        	}else{
        		noNetPicBtn.setText(R.string.network_setting);
        	}
        	netInfoLayout.setVisibility(View.VISIBLE);
        	noNetPicBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Connectivity is checked again at click time, not taken from when the error
					// happened.
					boolean ret = NetworkUtils.isNetworkConnected(getActivity());
		    		if(ret){
		    			netInfoLayout.setVisibility(View.GONE);
		    			if(mWebView != null){
		    				mWebView.setVisibility(View.VISIBLE);
		    				mWebView.loadUrl(news_url);
		    			}
		    		}else{
		    			NetworkUtils.connectNetworkDirect(getActivity());
		    		}
				}
			});
        	super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
	
	private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        	if(progressBar == null){
        		return;
        	}
        	// 100 means the load finished, so the bar is hidden. Any lower value shows it again if
        	// a previous load hid it, so a new page at 10 after a finished load makes the bar
        	// visible at 10.
        	if (newProgress == 100) {
        		progressBar.setVisibility(View.GONE);
            } else {
            	if (progressBar.getVisibility() == View.GONE)
            		progressBar.setVisibility(View.VISIBLE);
            	progressBar.setProgress(newProgress);
            }
        	super.onProgressChanged(view, newProgress);
        }
    }
	
	private class NetConnectReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// On a reconnect it hides the error panel, reloads news_url and requests ads again. On
			// a loss it only records the state, so the next connection counts as a change.
			boolean ret = NetworkUtils.isNetworkConnected(context);
			if(ret){
				// Acts only on an offline-to-online change.
				if(networkStateBefore){
					return;
				}
				networkStateBefore = true;
				netInfoLayout.setVisibility(View.GONE);
				if(mWebView != null){
					mWebView.setVisibility(View.VISIBLE);
					mWebView.loadUrl(news_url);
				}
				if(produceAdUtils != null){
					produceAdUtils.productAds();
				}
			}else{
				networkStateBefore = false;
			}
		}
	}

}
