/*
 * Provides a ringtone search screen that keeps past queries as autocomplete suggestions and shows
 * results loaded on a background thread. Queries are held both as an in-memory list and as one
 * semicolon-joined string in shared preferences, and both are updated together. The search button
 * validates and records the query, then calls createListView, which builds a request map and
 * passes a fresh list to GetRingtoneListThread. Its callbacks return to the UI thread and ignore
 * any response whose list is no longer the current ringList. A connectivity receiver, registered
 * in onCreate and unregistered in onDestroy, reruns the search and reloads the banner when the
 * device comes back online.
 */
package com.lu.ringbannermulw.activites;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.barcodescannerbanner.R;
import com.lu.barcodescannerbanner.utils.ParamUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.ringbannermulw.adpters.MyAdapter;
import com.lu.ringbannermulw.adpters.MyArrayAdapter;
import com.lu.ringbannermulw.entities.MyRingtone;
import com.lu.ringbannermulw.utils.GetRingtoneListThread;
import com.lu.ringbannermulw.utils.GetRingtoneListUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchRingtonesActivity extends ListActivity {
	private List<MyRingtone> ringList ;
	private ProgressBar netProgressBar ;
	private Button noNetPicBtn ;
	private RelativeLayout netInfoLayout ;
	// 搜索
	private List<String> searchHistoryList ;
	private ImageButton searchBtn ;
	/**
	 * Mirrors the stored preference value with the newest query first, so a new query can be
	 * prepended without rebuilding the string from searchHistoryList.
	 */
	private String searchRingtonesHistorys ;
	private AutoCompleteTextView searchText ;
	private ImageButton textDeleteButton ;
	private RelativeLayout noSearchLayout ;
	
	private MyAdapter adapter ;
	/**
	 * Last connectivity state the receiver saw, so it reacts only to a change from offline to
	 * online.
	 */
	private boolean networkStateBefore ;
	
	private Map<String, Object> paramMap ;
	private NetConnectReceiver netConnectReceiver ;
	
	// 横幅广告
	private LinearLayout adLayout ;
	private ProduceAdUtils produceAdUtils ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_ringtones_activity);
		
		// 插入横幅广告
		adLayout = (LinearLayout) findViewById(com.lu.browser.R.id.adLayout) ;
		// The banner is built from locally stored parameters, and productAds is called again by
		// NetConnectReceiver once the network returns.
		produceAdUtils = new ProduceAdUtils(this, adLayout, 
				ParamUtils.getParamLocal(this, "ADID_BANNER_BAIDU"), 
				"YOUR_AD_APP_ID", 
				ParamUtils.getParamLocal(this, "ADID_BANNER_GDT_APPID"), 
				ParamUtils.getParamLocal(this, "ADID_BANNER_GDT_POSID")) ;
		produceAdUtils.productAds();
		
		ImageButton backBtn = (ImageButton) findViewById(com.lu.browser.R.id.backBtn) ;
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// 初始化搜索历史列表
		final SharedPreferences sp = getSharedPreferences("pref", 0) ;
		// History is stored as "newest;older;", for example "bells;rain;", which split turns into
		// [bells, rain] because Java drops trailing empty pieces.
		searchRingtonesHistorys = sp.getString("searchRingtonesHistorys", "") ;
		searchHistoryList = new ArrayList<String>() ;
		// An empty string is skipped because splitting it would add one empty suggestion.
		if(searchRingtonesHistorys.length() != 0){
			String[] searchRingtonesHistorysTemp = searchRingtonesHistorys.split(";") ;
			for(String history : searchRingtonesHistorysTemp){
				searchHistoryList.add(history) ;
			}
		}
		// This local adapter hides the MyAdapter field of the same name, so inside the listeners
		// below, adapter means this history adapter.
		final MyArrayAdapter<String> adapter = new MyArrayAdapter<String>(this, R.layout.search_ringtones_hint, R.id.textview, searchHistoryList, 5) ;
		searchText = (AutoCompleteTextView) findViewById(R.id.searchText) ;
		searchText.setAdapter(adapter) ;
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Selecting the whole query on focus lets typing replace it, and losing focus
					// hides the keyboard.
					searchText.setSelection(0, searchText.getText().length()) ;
				}else{
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE) ;
					if (imm.isActive()) {              
						imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS) ;   
					}    
				}
			}
		});
		searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//清空历史
				TextView textView = (TextView) view.findViewById(R.id.textview) ;
				String clearSearchHistory = getString(R.string.clear_search_history) ;
				// A row showing the clear-history text acts as a command, not a query to search
				// for.
				if(clearSearchHistory.equals(textView.getText())){
					if(searchHistoryList != null){
						// The list, the preference, the cached string and the adapter are cleared
						// together so none of them keeps stale entries.
						searchHistoryList.clear() ;
						SharedPreferences.Editor editor = sp.edit() ;
						editor.putString("searchRingtonesHistorys", "") ;
						editor.commit();
						searchRingtonesHistorys = "" ;
						adapter.clear();
					}
					textDeleteButton.performClick() ;
				}else{
					// Any other pick searches at once and relies on the field already holding the
					// chosen suggestion.
					searchBtn.performClick() ;
				}
			}
		});
		textDeleteButton = (ImageButton) findViewById(R.id.textDeleteButton) ;
		textDeleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textDeleteButton.setVisibility(View.GONE) ;
				searchText.setText("") ;
			}
		});
		searchText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on key-up makes one Enter press run one search, and returning
				// performClick's result consumes the event.
				if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
					boolean isShield = searchBtn.performClick() ;
					return isShield ;
				}
				return false ;
			}
		}) ;
		TextWatcher searchTextWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				String text = searchText.getText().toString() ;
				// The delete button is shown only while the field has text.
				if(TextUtils.isEmpty(text)){
					textDeleteButton.setVisibility(View.GONE) ;
				}else{
					textDeleteButton.setVisibility(View.VISIBLE) ;
				}
			}
		} ;
		searchText.addTextChangedListener(searchTextWatcher) ;
		searchBtn = (ImageButton) findViewById(R.id.searchBtn) ;
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public synchronized void onClick(View v) {
				searchText.clearFocus() ;
				String text = searchText.getText().toString() ;
				// Queries that are empty or made only of semicolons, such as ";;", are rejected
				// because ";" is the history separator.
				if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.replace(";", ""))){
					textDeleteButton.setVisibility(View.VISIBLE) ;
					if(searchHistoryList != null){
						// A repeated query is neither added again nor moved to the front; it still
						// runs a search.
						if(!searchHistoryList.contains(text)){
							searchHistoryList.add(0, text) ;
							// Semicolons are removed only from the stored copy, so "a;b" is kept
							// as "a;b" in the list but saved as "ab;" plus the older entries.
							String newHistorys = text.replace(";", "") + ";" + searchRingtonesHistorys ;
							SharedPreferences.Editor editor = sp.edit() ;
							editor.putString("searchRingtonesHistorys", newHistorys) ;
							editor.commit();
							searchRingtonesHistorys = newHistorys ;
							adapter.add(text) ;
						}
					}
					// 创建listView
					createListView() ;
				}
			}
		});
		
		// 检查网络是否连通
		netInfoLayout = (RelativeLayout) findViewById(com.lu.browser.R.id.netInfoLayout) ;
		netProgressBar = (ProgressBar)findViewById(com.lu.news.R.id.netProgressBar) ;
		noNetPicBtn = (Button) findViewById(com.lu.browser.R.id.noNetButton) ;
		noNetPicBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry searches again when connected; otherwise it hands off to
				// NetworkUtils.connectNetworkDirect.
				if(NetworkUtils.isNetworkConnected(SearchRingtonesActivity.this)){
					createListView() ;
				}else{
					NetworkUtils.connectNetworkDirect(SearchRingtonesActivity.this) ;
				}
			}
		});
		
		// 检查链接
		networkStateBefore = NetworkUtils.isNetworkConnected(this) ;
		netConnectReceiver = new NetConnectReceiver() ;
		IntentFilter filter = new IntentFilter() ;
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION) ;
		registerReceiver(netConnectReceiver, filter) ;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
			// Requesting focus here also triggers the focus listener, which selects the current
			// query.
			searchText.requestFocus() ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void createListView(){
		try {
			// Old results and status views are hidden before the new request starts.
			findViewById(com.lu.news.R.id.listLinearLayout).setVisibility(View.GONE) ;
			setProgressBarVisible() ;
			String searchContent = searchText.getText().toString() ;
			noSearchLayout = (RelativeLayout) findViewById(R.id.noSearchLayout) ;
			noSearchLayout.setVisibility(View.GONE) ;
			final List<MyRingtone> requestList = new ArrayList<MyRingtone>();
			// Each search gets a new list, and the callbacks compare it by identity. For example,
			// if "a" and then "b" are searched quickly, the late reply for "a" finds ringList
			// pointing to b's list and returns without touching the views.
			ringList = requestList;
			
			paramMap = new HashMap<String, Object>() ;
			// Only the first page of results is requested.
			paramMap.put("requestType", 5) ;
			paramMap.put("pageIndex", 1) ;
			// Chinese-language results are chosen for any zh locale, English otherwise.
			if(isChinaContainsTWUser()){
				paramMap.put("language", "chinese") ;
			}else{
				paramMap.put("language", "english") ;
			}
			paramMap.put("searchContent", searchContent) ;
			
			new GetRingtoneListThread(this, ringList, paramMap, new GetRingtoneListUtils.GetContentListener() {
				@Override
				public void onFailedToLoad() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Stale callbacks stop here, before they can hide the progress bar of
							// a newer search.
							if (ringList != requestList) return;
							netProgressBar.setVisibility(View.GONE) ;
							if (NetworkUtils.isNetworkConnected(SearchRingtonesActivity.this)) {
								noSearchLayout.setVisibility(View.VISIBLE) ;
							} else {
								netInfoLayout.setVisibility(View.VISIBLE);
								noNetPicBtn.setText(com.lu.browser.R.string.network_setting);
							}
						}
					});
				}

				@Override
				public void onLoaded() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (ringList != requestList) return;
							netProgressBar.setVisibility(View.GONE);
							if (ringList != null) {
								findViewById(com.lu.news.R.id.listLinearLayout).setVisibility(View.VISIBLE) ;
								adapter = new MyAdapter(SearchRingtonesActivity.this, ringList) ;
							} else if (NetworkUtils.isNetworkConnected(SearchRingtonesActivity.this)) {
								noSearchLayout.setVisibility(View.VISIBLE) ;
							} else {
								netInfoLayout.setVisibility(View.VISIBLE);
								noNetPicBtn.setText(com.lu.browser.R.string.network_setting);
							}
							
							// setListAdapter uses the field, so a branch that builds no new
							// MyAdapter keeps the previous one.
							setListAdapter(adapter) ;
						}
					});
				}

				@Override
				public void onFinishLoaded() {}
			}).start();//加载铃声列表
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posting to the UI thread makes this callable from any thread.
	 */
	private void setProgressBarVisible() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netInfoLayout.setVisibility(View.GONE) ;
				netProgressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setProgressBarGone() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netProgressBar.setVisibility(View.GONE);
				netInfoLayout.setVisibility(View.VISIBLE) ;
				if (NetworkUtils.isNetworkConnected(SearchRingtonesActivity.this)) {
					noNetPicBtn.setText(com.lu.browser.R.string.click_try_again);
				} else {
					noNetPicBtn.setText(com.lu.browser.R.string.network_setting);
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Errors from unregistering are swallowed, so a receiver that is already gone does not
		// break onDestroy.
		if(netConnectReceiver != null){
			try {
				unregisterReceiver(netConnectReceiver) ;
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 针对中港台特殊处理,请遵照此方式处理,地区不精确
	 */
	private boolean isChinaContainsTWUser(){
		// Only the language code is checked, so zh_CN, zh_TW and zh_HK all return true; a null
		// default locale counts as non-Chinese.
		Locale loc = Locale.getDefault() ;
		if(loc != null && loc.getLanguage().equals("zh")){
			return true ;
		}
		return false ;
	}
	
	/**
	 * Connectivity broadcasts can repeat while already online, so the networkStateBefore flag
	 * limits the reload to the first broadcast after being offline. That reload runs
	 * createListView with whatever the field holds, without the search button's empty-text check.
	 */
	private class NetConnectReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean networkState = NetworkUtils.isNetworkConnected(context) ;
			if(networkState && networkStateBefore == false){
				networkStateBefore = true ;
				// The offline notice is hidden right away, before the new request's progress bar
				// appears.
				SearchRingtonesActivity.this.findViewById(com.lu.browser.R.id.netInfoLayout).setVisibility(View.GONE) ;
				// 创建listview
				createListView();//加载铃声列表
				// 刷新广告
				produceAdUtils.productAds() ;
			}else if(!networkState){
				// Recording the offline state lets the next connected broadcast trigger a reload.
				networkStateBefore = false ;
			}
		}
	}
}
