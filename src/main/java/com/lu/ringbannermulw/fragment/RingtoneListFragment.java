/*
 * Shows a paged list of ringtones for one of four request types: type 1 uses recentRingList, 2
 * featuredRingList, 3 popularRingList and 4 an entry of categoryRingListMap, all held statically
 * in AppConstant.RingtoneList. onCreate binds ringList to that shared list, fills paramMap with
 * the type, category, page 1 and language, starts GetRingtoneListThread if the list is empty, and
 * registers a connectivity receiver. onCreateView calls showProgressBar, which after 200 ms calls
 * createListView; that shows the list or falls back to reloadRintongList. onScroll sets isLastRow
 * when the last row is visible while online, and the next idle scroll state asks for the following
 * page into the same list.
 */
package com.lu.ringbannermulw.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lu.barcodescannerbanner.R;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.adpters.MyAdapter;
import com.lu.ringbannermulw.entities.MyRingtone;
import com.lu.ringbannermulw.utils.FontUtils;
import com.lu.ringbannermulw.utils.GetRecommendAppThread;
import com.lu.ringbannermulw.utils.GetRingtoneListThread;
import com.lu.ringbannermulw.utils.GetRingtoneListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RingtoneListFragment extends Fragment implements
		AbsListView.OnScrollListener {
	private int requestType;
	private List<MyRingtone> ringList;
	private MyAdapter adapter;
	private View viewTemp;
	private ListView listView;
	private RelativeLayout netInfoLayout;
	private ProgressBar netProgressBar;
	private Button noNetPicBtn;
	private Map<String, Object> paramMap;
	private int categoryId;
	private NetConnectReceiver netConnectReceiver;
	private boolean networkStateBefore;
	private View listViewBottomLayout;
	private Locale loc;
	private Activity mActivity;

	/**
	 * A public no-argument constructor is required for the framework to recreate the fragment; the
	 * type and category then come back from the saved state.
	 */
	public RingtoneListFragment() {
	}

	/**
	 * Values passed to these constructors survive recreation only through onSaveInstanceState and
	 * the restore step in onCreate.
	 */
	public RingtoneListFragment(int requestType) {
		this.requestType = requestType;
	}

	public RingtoneListFragment(int requestType, int categoryId) {
		this(requestType);
		this.categoryId = categoryId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loc = Locale.getDefault();
		// The activity is cached so the receiver and the loader callbacks reach it without calling
		// getActivity.
		mActivity = getActivity();
		if (savedInstanceState != null) {
			// When a key is missing, the value set by the constructor is kept.
			requestType = savedInstanceState.getInt("requestType", requestType);
			categoryId = savedInstanceState.getInt("categoryId", categoryId);
		}
		// Each case binds ringList to the static list, creating it on first use, so the thread
		// below fills the same object the adapter later shows.
		switch (requestType) {
		case 1:
			if (AppConstant.RingtoneList.recentRingList == null) {
				AppConstant.RingtoneList.recentRingList = new ArrayList<MyRingtone>();
			}
			ringList = AppConstant.RingtoneList.recentRingList;
			getParamMap().put("requestType", 1);
			break;
		case 2:
			if (AppConstant.RingtoneList.featuredRingList == null) {
				AppConstant.RingtoneList.featuredRingList = new ArrayList<MyRingtone>();
			}
			ringList = AppConstant.RingtoneList.featuredRingList;
			getParamMap().put("requestType", 2);
			break;
		case 3:
			if (AppConstant.RingtoneList.popularRingList == null) {
				AppConstant.RingtoneList.popularRingList = new ArrayList<MyRingtone>();
			}
			ringList = AppConstant.RingtoneList.popularRingList;
			getParamMap().put("requestType", 3);
			break;
		case 4:
			if (AppConstant.RingtoneList.categoryRingListMap == null) {
				AppConstant.RingtoneList.categoryRingListMap = new HashMap<Integer, List<MyRingtone>>();
			}
			// Category lists are keyed by categoryId, e.g. categoryId 5 creates an empty entry 5
			// and sends "category" as "5".
			if (AppConstant.RingtoneList.categoryRingListMap.get(categoryId) == null) {
				AppConstant.RingtoneList.categoryRingListMap.put(categoryId, new ArrayList<MyRingtone>());
			}
			ringList = AppConstant.RingtoneList.categoryRingListMap.get(categoryId);
			getParamMap().put("requestType", 4);
			getParamMap().put("category", categoryId + "");
			break;
		}
		// pageIndex starts at 1; onScrollStateChanged overwrites it in this same map for later
		// pages.
		getParamMap().put("pageIndex", 1);
		if (isChinaContainsTWUser()) {
			getParamMap().put("language", "chinese");
		} else {
			getParamMap().put("language", "english");
		}
		// An initial fetch runs only for an empty list, with no listener; the loaded rows appear
		// when createListView runs.
		if (ringList.size() == 0) {
			new GetRingtoneListThread(mActivity, ringList, getParamMap(), null).start();
		}
		networkStateBefore = NetworkUtils.isNetworkConnected(mActivity);
		// 注册网络状态变化广播
		netConnectReceiver = new NetConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mActivity.registerReceiver(netConnectReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewTemp = inflater.inflate(R.layout.sub_page, container, false);
		listView = (ListView) viewTemp.findViewById(android.R.id.list);
		netInfoLayout = (RelativeLayout) viewTemp
				.findViewById(R.id.netInfoLayout);
		netProgressBar = (ProgressBar) viewTemp
				.findViewById(R.id.netProgressBar);
		listViewBottomLayout = viewTemp.findViewById(R.id.listViewBottomLayout);
		listView.setOnScrollListener(this);
		noNetPicBtn = (Button) viewTemp.findViewById(R.id.noNetButton);
		noNetPicBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtils.isNetworkConnected(mActivity)) {
					reloadRintongList();
				} else {
					NetworkUtils.connectNetworkDirect(mActivity);
				}
			}
		});
		showProgressBar();
		return viewTemp;
	}

	public View getViewTemp() {
		return viewTemp;
	}

	public void showProgressBar() {
		viewTemp.findViewById(R.id.netProgressBar).setVisibility(View.VISIBLE);
		if (viewTemp.findViewById(R.id.listLinearLayout).getVisibility() == View.GONE
				&& viewTemp.findViewById(R.id.netInfoLayout).getVisibility() == View.GONE) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					viewTemp.findViewById(R.id.netProgressBar).setVisibility(
							View.GONE);
					createListView();
				}
			}, 200);
		}
	}

	public void createListView() {
		try {
			// The adapter is created once and then reused, so later calls only re-set it and
			// refresh it.
			if (ringList != null && ringList.size() > 0) {
				netInfoLayout.setVisibility(View.GONE);
				viewTemp.findViewById(R.id.listLinearLayout).setVisibility(
						View.VISIBLE);
				if (adapter == null) {
					adapter = new MyAdapter(mActivity, ringList);
				}
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				// With no rows yet, this shows the spinner and fetches instead.
				reloadRintongList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setProgressBarVisible() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netInfoLayout.setVisibility(View.GONE);
				netProgressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setProgressBarGone() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netProgressBar.setVisibility(View.GONE);
				netInfoLayout.setVisibility(View.VISIBLE);
				if (NetworkUtils.isNetworkConnected(mActivity)) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					noNetPicBtn.setText(R.string.network_setting);
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("requestType", requestType);
		outState.putInt("categoryId", categoryId);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// The shared list may have grown while the fragment was paused, so the adapter is
			// refreshed on resume.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only this fragment's reference is dropped; the static list in AppConstant keeps its
		// rows.
		ringList = null;
		if (netConnectReceiver != null) {
			try {
				getActivity().unregisterReceiver(netConnectReceiver);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Set by onScroll when the last row is visible, and consumed by onScrollStateChanged.
	 */
	private boolean isLastRow;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// The next page comes from the row count by integer division: 25 rows give (0)/50+2 =
			// 2, 74 give 49/50+2 = 2, and 75 give 50/50+2 = 3.
			getParamMap().put("pageIndex", (ringList.size() - 25) / 50 + 2);
			new GetRingtoneListThread(mActivity, ringList, getParamMap(),
					new GetRingtoneListUtils.GetContentListener() {
						@Override
						public void onLoaded() {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listViewBottomLayout
											.setVisibility(View.GONE);
									adapter.notifyDataSetChanged();
								}
							});
						}

						@Override
						public void onFailedToLoad() {
							// A failure is handled the same way as a finished load.
							onFinishLoaded();
						}

						@Override
						public void onFinishLoaded() {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listViewBottomLayout
											.setVisibility(View.GONE);
									if(NetworkUtils
											.isNetworkConnected(mActivity)){
										// The scroll listener is removed only when a finish
										// arrives while online, which stops further page requests;
										// while offline it stays attached.
										listView.setOnScrollListener(null);
									}
								}
							});
						}
					}).start();
			// The flag is cleared so one idle event sends one request.
			isLastRow = false;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The bottom is reached when the first visible index plus the visible count equals the
		// total, e.g. 20 + 5 == 25.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			// While offline no footer is shown and no flag is set, so scrolling requests nothing.
			if (NetworkUtils.isNetworkConnected(mActivity)) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listViewBottomLayout.setVisibility(View.VISIBLE);
					}
				});
				isLastRow = true;
			}
		}
	}

	/**
	 * 监听网络变化
	 * 
	 */
	private class NetConnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On a change from disconnected to connected, this also starts a recommended-app fetch
			// with no listener and then reloads the list.
			if (NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
				networkStateBefore = true;
				netInfoLayout
						.setVisibility(View.GONE);
				new GetRecommendAppThread(mActivity, null).start();
				reloadRintongList();
			} else if (!NetworkUtils.isNetworkConnected(context) && ringList.size() == 0) {
				// Only a list with nothing shown yet is loaded again on the next reconnect.
				networkStateBefore = false;
			}
		}
	}

	/**
	 * reloadRintongList shows the spinner and fetches into ringList; success rebuilds the list on
	 * the UI thread, and failure brings back the retry panel.
	 */
	private void reloadRintongList() {
		setProgressBarVisible();
		new GetRingtoneListThread(mActivity, ringList, getParamMap(),
				new GetRingtoneListUtils.GetContentListener() {
					@Override
					public void onLoaded() {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								FontUtils.setTypeface(mActivity);
								setProgressBarGone();
								createListView();
							}
						});
					}

					@Override
					public void onFinishLoaded() {
					}

					@Override
					public void onFailedToLoad() {
						setProgressBarGone();
					}
				}).start();
	}

	private boolean isChinaContainsTWUser() {
		// Any locale with language "zh" counts, whatever its country, and selects "chinese" in
		// onCreate.
		if (loc != null && loc.getLanguage().equals("zh")) {
			return true;
		}
		return false;
	}

	/**
	 * Clearing the static lists makes the next onCreate create empty ones and fetch again;
	 * fragments that already hold a list keep their old reference.
	 */
	public static void clearRingList() {
		AppConstant.RingtoneList.recentRingList = null;
		AppConstant.RingtoneList.featuredRingList = null;
		AppConstant.RingtoneList.popularRingList = null;
		AppConstant.RingtoneList.categoryRingListMap = null;
	}

	public Map<String, Object> getParamMap() {
		// The map is created lazily and reused for every request, so a pageIndex change stays for
		// the following fetches.
		if (paramMap == null) {
			paramMap = new HashMap<String, Object>();
		}
		return paramMap;
	}
}
