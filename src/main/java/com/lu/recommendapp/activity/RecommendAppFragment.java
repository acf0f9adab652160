/*
 * Fragment form of the recommended-app list, without ads, that shows a top bar only when its
 * arguments set hasTopBar. onCreate registers a connectivity receiver on the host activity, and
 * onDestroy removes it. onCreateView inflates the root view once and reuses it afterwards, and
 * showRecAppView starts the first load only while netProgressBar is still unset.
 * getRecommendAppList waits 200 ms, then either shows the cached static list at once or runs
 * GetRecommendAppThread. Every path ends in createView on the UI thread, which picks the list or
 * the retry panel depending on whether the shared list is non-null.
 */
package com.lu.recommendapp.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;
import com.lu.recommendapp.adapter.MyRecommendAppAdapter;
import com.lu.recommendapp.utils.GetRecommendAppThread;
import com.lu.recommendapp.utils.RecommendAppDownUtils;
import com.umeng.analytics.MobclickAgent;

public class RecommendAppFragment extends ListFragment {

	/**
	 * Kept across onCreateView calls so the same hierarchy is returned each time; it is cleared
	 * only in onDestroy.
	 */
	private View rootView;
	private ProgressBar netProgressBar; // 加载进程缓冲
	private RelativeLayout netInfoLayout; // 加载页面
	private boolean networkStateBefore; // 网络状态
	private NetConnectReceiver netConnectReceiver;// 网络状态监听器
	private Button noNetPicBtn;
	private MyRecommendAppAdapter adapter;
	private RelativeLayout topBar;// 顶部布局
	private boolean hasTopBar;// 是否有顶部

	// 声明通告监听器
	private class NetConnectReceiver extends BroadcastReceiver {
		/**
		 * A reload happens only on an offline-to-online change; a broadcast while already online
		 * does nothing.
		 */
		public void onReceive(Context context, Intent intent) {
			if (NetworkUtils.isNetworkConnected(context)
					&& !networkStateBefore) {
				networkStateBefore = true;
				if (netInfoLayout != null) {
					netInfoLayout.setVisibility(View.GONE);
				}
				showProgressBar();
			} else if (!NetworkUtils.isNetworkConnected(context)) {
				networkStateBefore = false;
			}
		}
	}

	private LinearLayout listLinearLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeded before the receiver is registered, so a broadcast that arrives while already
		// online does not start a load on top of the one onCreateView starts.
		networkStateBefore = NetworkUtils.isNetworkConnected(getActivity());
		netConnectReceiver = new NetConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(netConnectReceiver, filter);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// getBoolean returns false for a missing key, so the top bar is made visible only when
			// the flag is explicitly true.
			hasTopBar = bundle.getBoolean("hasTopBar");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.recommendappfragment, null);
		}
		// A reused rootView may still be attached to the container of an earlier view creation. A
		// view can have only one parent, so it must be detached before it is returned.
		ViewGroup vg = (ViewGroup) rootView.getParent();
		if (vg != null) {
			vg.removeView(rootView);
		}
		// The top bar lookup and its visibility change run once for each retained root view.
		if (topBar == null) {
			topBar = (RelativeLayout) rootView.findViewById(R.id.topBar);
			if (hasTopBar) {
				topBar.setVisibility(View.VISIBLE);
			}
		}
		showRecAppView();
		return rootView;
	}

	public void showRecAppView() {
		// netProgressBar also serves as a "first load started" marker: when onCreateView runs
		// again with the retained view, it is already set and no reload happens.
		if (netProgressBar == null) {
			netProgressBar = (ProgressBar) rootView.findViewById(R.id.netProgressBar);
			netProgressBar.setVisibility(View.VISIBLE);
			getRecommendAppList();
		}
	}

	public void showProgressBar() {
		// Unlike showRecAppView, this always shows the spinner and reloads. The retry button and
		// the receiver both call it.
		if (netProgressBar == null) {
			netProgressBar = (ProgressBar) rootView.findViewById(R.id.netProgressBar);
		}
		netProgressBar.setVisibility(View.VISIBLE);
		getRecommendAppList();
	}

	/**
	 * 取得推荐app列表
	 */
	private void getRecommendAppList() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// The fragment may have been detached during the 200 ms delay. getActivity() then
				// returns null and the load is dropped.
				if (getActivity() == null) {
					return;
				}
				// A list left in the shared static by an earlier load is shown without fetching
				// again; RecommendAppActivity nulls it when the user backs out.
				if (AppConstant.RecommendAppSetting.recommendAppList != null) {
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							netProgressBar.setVisibility(View.GONE);
							createView();
						}
					});
				} else {
					new GetRecommendAppThread(getActivity(),
							new RecommendAppDownUtils.RecommendAppDownloadListener() {

								@Override
								public void onLoaded() {
									// The activity is read again at callback time because the
									// fetch may finish after the fragment has been detached.
									Activity activity = getActivity();
									if (activity == null) {
										return;
									}
									activity.runOnUiThread(
											new Runnable() {

												@Override
												public void run() {
													// onDestroy nulls netProgressBar, so a result that
													// arrives after destruction is ignored here.
													if (netProgressBar == null) {
														return;
													}
													netProgressBar
															.setVisibility(View.GONE);
													createView();
												}
											});
								}

								@Override
								public void onFailedToLoad() {
									Activity activity = getActivity();
									if (activity == null) {
										return;
									}
									activity.runOnUiThread(
											new Runnable() {

												@Override
												public void run() {
													if (netProgressBar == null) {
														return;
													}
													netProgressBar
															.setVisibility(View.GONE);
													createView();
												}
											});
								}
							}).start();
				}
			}
		}, 200);
	}

	/**
	 * 显示推荐的app listview
	 */
	private void createView() {
		try {
			// Each view lookup happens once and is cached in a field until onDestroy clears it.
			if (netInfoLayout == null) {
				netInfoLayout = (RelativeLayout) rootView
						.findViewById(R.id.netInfoLayout);
			}
			if (listLinearLayout == null) {
				listLinearLayout = (LinearLayout) rootView
						.findViewById(R.id.listLinearLayout);
			}
			if (noNetPicBtn == null) {
				noNetPicBtn = (Button) rootView.findViewById(R.id.noNetButton);
			}
			if (AppConstant.RecommendAppSetting.recommendAppList != null) {
				netInfoLayout.setVisibility(View.GONE);
				listLinearLayout.setVisibility(View.VISIBLE);
				// Each successful pass builds a new adapter over the shared list instead of
				// reusing the old one.
				adapter = new MyRecommendAppAdapter(getActivity(),
						AppConstant.RecommendAppSetting.recommendAppList);
				setListAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				netInfoLayout.setVisibility(View.VISIBLE);
				if (NetworkUtils.isNetworkConnected(getActivity())) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					noNetPicBtn.setText(R.string.network_setting);
				}
				// The listener reads connectivity at click time. When online it hides the panel
				// and reloads through showProgressBar; when offline it hands off to
				// NetworkUtils.connectNetworkDirect.
				noNetPicBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if (NetworkUtils.isNetworkConnected(getActivity())) {
							netInfoLayout.setVisibility(View.GONE);
							showProgressBar();
						} else {
							NetworkUtils.connectNetworkDirect(getActivity());
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		if (netConnectReceiver != null) {
			try {
				// The receiver was registered on the host activity, so it must be removed there.
				// Failures, such as a receiver that is no longer registered, are printed and
				// ignored.
				getActivity().unregisterReceiver(netConnectReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 释放内存
		netProgressBar = null;
		netInfoLayout = null;
		listLinearLayout = null;
		noNetPicBtn = null;
		rootView = null;
		adapter = null;
		netConnectReceiver = null;
	}

	public void onResume() {
		super.onResume();
		try {
			// Only page start and end are recorded here, while RecommendAppActivity also reports
			// session timing through onResume and onPause.
			MobclickAgent.onPageStart("RecommendAppFragment"); // 统计页面
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPageEnd("RecommendAppFragment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
