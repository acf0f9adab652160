/*
 * Shows a list of recommended apps, with an optional ad banner and a retry panel when nothing
 * could be loaded. onCreate reads four ad IDs from the launching intent and builds ads only when
 * the first two are non-empty, then starts a load and registers a connectivity receiver.
 * showProgressBar starts GetRecommendAppThread after a short delay; either callback hops to the UI
 * thread, hides the spinner and calls createView, which looks at the shared static
 * AppConstant.RecommendAppSetting.recommendAppList to pick the list or the retry panel.
 * networkStateBefore is shared with the receiver so that a reload fires only on an
 * offline-to-online change.
 */
package com.lu.recommendapp.activity;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;
import com.lu.recommendapp.adapter.MyRecommendAppAdapter;
import com.lu.recommendapp.utils.GetRecommendAppThread;
import com.lu.recommendapp.utils.RecommendAppDownUtils;
import com.umeng.analytics.MobclickAgent;

public class RecommendAppActivity extends ListActivity {

	/**
	 * Registered in onCreate on this activity and unregistered in onDestroy.
	 */
	private NetConnectReceiver netConnectReceiver;// 网络状态监听器
	/**
	 * Seeded in onCreate and updated only by NetConnectReceiver; it lets the receiver tell a fresh
	 * reconnection from a repeated "still online" broadcast.
	 */
	private boolean networkStateBefore; // 网络状态
	private RelativeLayout netInfoLayout; // 加载页面

	private ProduceAdUtils produceAdUtils;// 广告工具
	private MyRecommendAppAdapter adapter;// 适配器
	
	private String adBaiduUnitId;
	private String adGoogleUnitId;
	private String adTengxunAppId;
	private String adTengxunPosId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendappmain);
		Intent intent = getIntent();
		// When there is no intent, all four IDs stay null, so the ad block below is skipped.
		if(intent != null)
		{
			adBaiduUnitId = intent.getStringExtra("adBaiduUnitId");
			adGoogleUnitId = intent.getStringExtra("adGoogleUnitId");
			adTengxunAppId = intent.getStringExtra("adTengxunAppId");
			adTengxunPosId = intent.getStringExtra("adTengxunPosId");
		}
		// Both of the first two IDs must be non-empty; the last two are passed on even when null
		// or empty.
		if (isNotNull(adBaiduUnitId) && isNotNull(adGoogleUnitId)) {
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
			produceAdUtils = new ProduceAdUtils(this, adLayout, adBaiduUnitId,
					adGoogleUnitId,adTengxunAppId,adTengxunPosId);
			produceAdUtils.productAds();
		}

		LinearLayout backLinearLayout = (LinearLayout) findViewById(R.id.backLinearLayout);
		backLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		showProgressBar();
		// Read after the first load has already been started, so a broadcast that arrives while
		// the device is still online does not start a second load.
		networkStateBefore = NetworkUtils.isNetworkConnected(this);
		netConnectReceiver = new NetConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netConnectReceiver, filter);
	}

	/**
	 * 显示过渡条
	 */
	public void showProgressBar() {
		findViewById(R.id.netProgressBar).setVisibility(View.VISIBLE);
		// The fetch runs on its own thread, so the callbacks below may arrive off the UI thread;
		// each of them wraps its view work in runOnUiThread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				new GetRecommendAppThread(RecommendAppActivity.this,
						new RecommendAppDownUtils.RecommendAppDownloadListener() {

							@Override
							public void onLoaded() {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										findViewById(R.id.netProgressBar)
												.setVisibility(View.GONE);
										createView();
									}
								});
							}

							// Failure takes the same path as success, because createView checks
							// whether the shared list was filled and shows the retry panel if it
							// was not.
							@Override
							public void onFailedToLoad() {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										findViewById(R.id.netProgressBar)
												.setVisibility(View.GONE);
										createView();
									}
								});
							}
						}).start();

			}
		}, 200);
	}

	/**
	 * 创建listview
	 */
	private void createView() {
		try {
			netInfoLayout = (RelativeLayout) findViewById(R.id.netInfoLayout);
			// The shared static list is the only sign of success here: null means nothing was
			// loaded, whichever callback fired.
			if (AppConstant.RecommendAppSetting.recommendAppList != null) {
				//隐藏加载页面
				netInfoLayout.setVisibility(View.GONE);
				//显示列表
				findViewById(R.id.listLinearLayout).setVisibility(View.VISIBLE);
				//创建适配器
				adapter = new MyRecommendAppAdapter(this,
						AppConstant.RecommendAppSetting.recommendAppList);
				//设置适配器
				setListAdapter(adapter);
			} else {
				netInfoLayout.setVisibility(View.VISIBLE);
				Button noNetPicBtn = (Button) findViewById(R.id.noNetButton);
				// The label follows connectivity when the panel is shown: "try again" when online,
				// "network settings" when offline.
				if (NetworkUtils.isNetworkConnected(this)) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					noNetPicBtn.setText(R.string.network_setting);
				}
				noNetPicBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// Connectivity is checked again at click time, since it may have changed
						// after the label was set.
						if (NetworkUtils.isNetworkConnected(RecommendAppActivity.this)) {
							findViewById(R.id.netInfoLayout).setVisibility(
									View.GONE);
							showProgressBar();
						} else {
							NetworkUtils
									.connectNetworkDirect(RecommendAppActivity.this);
						}
					}
				});
			}
		} catch (Exception e) {
			// Any exception while building the views is only printed, so the screen stays in
			// whatever state it had reached.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//置空
		AppConstant.RecommendAppSetting.recommendAppList = null;
		// The shared list is nulled just above. Both fragments in this package skip fetching while
		// it is non-null, so this makes their next load fetch again.
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(netConnectReceiver != null)
		{
			try
			{
				// unregisterReceiver throws if the receiver is not registered; that failure is
				// swallowed here.
				unregisterReceiver(netConnectReceiver);
			}catch(Exception e){}
		}
		netInfoLayout = null;
		netConnectReceiver = null;
		produceAdUtils = null;
		adBaiduUnitId = null;
		adGoogleUnitId = null;
		adapter = null;
	}

	/**
	 * 判断String是否不为null且不为""
	 */
	private boolean isNotNull(String str) {
		// Whitespace-only strings have a positive length and so count as non-empty.
		if (str == null || str.length() <= 0)
			return false;
		return true;
	}

	protected void onResume() {
		super.onResume();
		try
		{
			MobclickAgent.onPageStart("RecommendAppActivity"); // 统计页面
			MobclickAgent.onResume(this); // 统计时长
			//刷新列表
			if(adapter != null)
			{
				// The adapter is rebound from the current list on every resume; this is skipped
				// until createView has built it.
				adapter.notifyDataSetChanged();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void onPause() {
		super.onPause();
		try
		{
			MobclickAgent.onPageEnd("RecommendAppActivity");
			MobclickAgent.onPause(this);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 网络状态监听
	 * 
	 */
	private class NetConnectReceiver extends BroadcastReceiver {
		/**
		 * Reacts only to a disconnected-to-connected change.
		 */
		public void onReceive(Context context, Intent intent) {
			// On reconnection the receiver hides the retry panel, reloads the list and asks for
			// ads again, but only if ads were set up in onCreate.
			if (NetworkUtils.isNetworkConnected(context)
					&& !networkStateBefore) {
				networkStateBefore = true;
				RecommendAppActivity.this.findViewById(R.id.netInfoLayout)
						.setVisibility(View.GONE);
				showProgressBar();
				if (produceAdUtils != null) {
					produceAdUtils.productAds();
				}
			} else if (!NetworkUtils.isNetworkConnected(context)) {
				// Going offline only records the state; whatever is on screen is left as it is.
				networkStateBefore = false;
			}
		}
	}
}
