/*
 * Shows one recommended app, taken from the static AppConstant.RecommendApp.tabRecommendAppEntity,
 * or a retry panel when that entity or its cached logo file is missing. onCreate registers a
 * connectivity receiver, and onCreateView inflates the page and calls showProgressBar, which after
 * 200 ms lets createView pick between the app content and the retry panel. The retry button and
 * the receiver both start GetRecommendAppThread, and on success they run createView again on the
 * UI thread. The download button installs a cached APK if there is one, or else sends the URL to a
 * store page or to an HTTP download that installs when it succeeds. networkStateBefore is shared
 * by onCreate and the receiver, so a fetch starts only when the device goes from disconnected to
 * connected.
 */
package com.lu.ringbannermulw.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.barcodescannerbanner.R;
import com.lu.downloadapp.CommonUtil;
import com.lu.downloadapp.entity.NotificationEntity;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.AppDownloadUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.activites.MainActivity;
import com.lu.ringbannermulw.entities.TabRecommendAppEntity;
import com.lu.ringbannermulw.utils.FileUtils;
import com.lu.ringbannermulw.utils.FontUtils;
import com.lu.ringbannermulw.utils.GetRecommendAppThread;
import com.lu.ringbannermulw.utils.RecommendAppDownUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class RecommendAppFragment extends Fragment {
	View viewTemp;
	private RelativeLayout netInfoLayout;
	private ProgressBar netProgressBar;
	private Button noNetPicBtn;
	private NetConnectReceiver netConnectReceiver;
	private boolean networkStateBefore;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeded with the current state, so a connectivity broadcast that arrives while already
		// connected does not start a fetch.
		networkStateBefore = NetworkUtils.isNetworkConnected(this.getActivity());
		// 注册网络状态变化广播
		netConnectReceiver = new NetConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on the host activity rather than the fragment, which is why
		// onDestroy has to unregister it there.
		getActivity().registerReceiver(netConnectReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		viewTemp = inflater.inflate(R.layout.recommend_app_page, container, false);
		netInfoLayout = (RelativeLayout) viewTemp.findViewById(R.id.netInfoLayout);
		netProgressBar = (ProgressBar) viewTemp.findViewById(R.id.netProgressBar);
		noNetPicBtn = (Button) viewTemp.findViewById(R.id.noNetButton);
		showProgressBar();
		return viewTemp;
	}


	public void showProgressBar() {
		viewTemp.findViewById(R.id.netProgressBar).setVisibility(View.VISIBLE);
		// createView is scheduled only while both the content and the retry panel are GONE;
		// otherwise this call just makes the spinner visible.
		if (viewTemp.findViewById(R.id.RecommendAppContent).getVisibility() == View.GONE
				&& viewTemp.findViewById(R.id.netInfoLayout).getVisibility() == View.GONE) {
			// A Handler built here posts to this thread's looper, so run executes on the UI thread
			// 200 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					viewTemp.findViewById(R.id.netProgressBar).setVisibility(
							View.GONE);
					createView();
				}
			}, 200);
		}
	}

	private void createView() {
		// The views are looked up again so that createView works from whatever viewTemp currently
		// holds when a callback calls it.
		netInfoLayout = (RelativeLayout) viewTemp.findViewById(R.id.netInfoLayout);
		netProgressBar = (ProgressBar) viewTemp.findViewById(R.id.netProgressBar);
		noNetPicBtn = (Button) viewTemp.findViewById(R.id.noNetButton);
		
		TabRecommendAppEntity recommendAppEntity = AppConstant.RecommendApp.tabRecommendAppEntity;
		
		// Content is shown only when the entity is set and its logo is cached under its id, e.g.
		// id 7 checks "fingerFly/app/downloads/7/logo"; otherwise the retry panel is shown.
		if (recommendAppEntity != null && FileUtils.isFileExist("fingerFly/app/downloads/" + AppConstant.RecommendApp.tabRecommendAppEntity.getId() + "/logo")) {
				netInfoLayout.setVisibility(View.GONE);
				viewTemp.findViewById(R.id.RecommendAppContent)
				.setVisibility(View.VISIBLE);
				((MainActivity)getActivity()).recommendAppButton.setText(recommendAppEntity.getName()); 
				// fillAppData reads the same static entity that was just checked for null.
				fillAppData();
		} else {
			netInfoLayout.setVisibility(View.VISIBLE);
			// The listener is installed again each time this branch runs, replacing any earlier
			// one.
			noNetPicBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(NetworkUtils.isNetworkConnected(getActivity())){
						setProgressBarVisible();
						// onLoaded moves to the UI thread before it touches views, and its
						// createView call now takes the content branch if the logo was cached
						// meanwhile.
						new GetRecommendAppThread(getActivity(), new RecommendAppDownUtils.RecommendAppDownloadListener() {
							@Override
							public void onLoaded() {
								getActivity().runOnUiThread(new Runnable(){
									@Override
									public void run() {
										FontUtils.setTypeface(getActivity());
										setProgressBarGone();
										createView();
									}
									
								});
							}
							@Override
							public void onFailedToLoad(){
								// setProgressBarGone posts its own work to the UI thread, so it
								// can be called here directly.
								setProgressBarGone();
							}
						}).start();
					}else{
						NetworkUtils.connectNetworkDirect(getActivity());
					}
				}
			});
		}
	}
	
	private void fillAppData() {
		ImageView AppLogo = (ImageView) viewTemp.findViewById(R.id.AppLogo);
		TextView AppName = (TextView) viewTemp.findViewById(R.id.AppName);
		TextView AppDownloadNumber = (TextView) viewTemp
				.findViewById(R.id.AppDownloadNumber);
		ImageView AppScreenshot1 = (ImageView) viewTemp
				.findViewById(R.id.AppScreenshot1);
		ImageView AppScreenshot2 = (ImageView) viewTemp
				.findViewById(R.id.AppScreenshot2);
		TextView AppDescriptionContent = (TextView) viewTemp
				.findViewById(R.id.AppDescriptionContent);
		Button AppDownLoad = (Button) viewTemp
				.findViewById(R.id.AppDownLoad);
		// The drawables are fetched by fixed names, and no app id is passed.
		AppLogo.setImageDrawable(FileUtils.getDrawable("logo"));
		AppScreenshot1.setImageDrawable(FileUtils.getDrawable("screenshot1"));
		AppScreenshot2.setImageDrawable(FileUtils.getDrawable("screenshot2"));
		AppName.setText(AppConstant.RecommendApp.tabRecommendAppEntity.getName());
		AppDownloadNumber
				.setText(AppConstant.RecommendApp.tabRecommendAppEntity.getNumber());
		AppDescriptionContent.setText(AppConstant.RecommendApp.tabRecommendAppEntity.getAppDescriptionContent());
		AppDownLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The APK path is built from the app id twice, e.g. id 7 gives SDPATH +
				// "fingerFly/app/downloads/7/7.apk"; the same File goes to installApk after an
				// HTTP download.
				final File file = new File(FileUtils.SDPATH
						+ "fingerFly/app/downloads/"
						+ AppConstant.RecommendApp.tabRecommendAppEntity.getId() + "/"
						+ AppConstant.RecommendApp.tabRecommendAppEntity.getId() + ".apk");
				MobclickAgent.onEvent(getActivity(), "TabAdClick");
				// A static field in another package is set to this tab's install-success event
				// name before either branch runs.
				com.lu.recommendapp.AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE = "TabAdInstallSuccess";
				if (file.exists()) { 
					installApk(file);
				} else {
					
					// Only the package name, download URL and id are copied into the entity passed
					// on to download.
					RecommendAppEntity recommendAppEntity = new RecommendAppEntity();
					recommendAppEntity.setPackagename(AppConstant.RecommendApp.tabRecommendAppEntity.getPackagename());
					recommendAppEntity.setApkDownloadUrl(AppConstant.RecommendApp.tabRecommendAppEntity.getApkDownloadUrl());
					recommendAppEntity.setId(AppConstant.RecommendApp.tabRecommendAppEntity.getId());
					String url = recommendAppEntity
							.getApkDownloadUrl();
					
					try{
						// The URL prefix picks the handler: "samsungapps…" opens a Samsung Apps
						// page, "market…" opens the market, and anything else is fetched over
						// HTTP; exceptions, including a null URL, are caught below.
						if (url.startsWith("samsungapps")) {
							CommonUtil.LinkToSamsungAppsProductPage(getActivity(), url);
						} else if (url.startsWith("market")) {
							CommonUtil.LinkToMarket(getActivity(), url);
						} else {
							downloadApkHttp(file, recommendAppEntity);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
				}
			}
		});

	}


	private void downloadApkHttp(final File file,
			final RecommendAppEntity tabAppEntity) {
		// The activity is captured now because getActivity can return null by the time the
		// download callbacks run.
		final Activity activity = getActivity();
		final NotificationEntity notificationEntity = new NotificationEntity(activity);
		// The notification is titled with the file name, e.g. "7.apk".
		notificationEntity.createNotification(file.getName());
		AppDownloadUtils.downloadApk(tabAppEntity, notificationEntity, new AppDownloadUtils.DownLoadListener() {

			@Override
			public void onDownLoadFail() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(
								activity,
								activity.getString(
										R.string.download_failed), Toast.LENGTH_SHORT)
								.show();
					}
				});
				// The notification is ended on failure as well as on success.
				notificationEntity.updateNotificationOnEnd();
			}
			@Override
			public void onDownLoadSuccess() {
				MobclickAgent.onEvent(activity,
						"TabAdDownloadSuccess");
				notificationEntity.updateNotificationOnEnd();
				// The install starts only if the fragment is still attached when the download
				// finishes.
				if (getActivity() != null) {
					installApk(file);
				}

			}
		});
	}
	private void installApk(File file) {
		// A missing file is skipped with no message.
		if (file.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			getActivity().startActivity(i);
		}
	}

	private void setProgressBarVisible() {
		// The work is posted to the UI thread, so the loader callbacks can call this from any
		// thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netInfoLayout.setVisibility(View.GONE);
				netProgressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setProgressBarGone() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netProgressBar.setVisibility(View.GONE);
				netInfoLayout.setVisibility(View.VISIBLE);
				// The button label follows connectivity at that moment: "try again" when online,
				// network settings when offline.
				if (NetworkUtils.isNetworkConnected(getActivity())) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					noNetPicBtn.setText(R.string.network_setting);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (netConnectReceiver != null) {
			// Any exception from unregisterReceiver, for example when the receiver is no longer
			// registered, is ignored.
			try {
				getActivity().unregisterReceiver(netConnectReceiver);
			} catch (Exception e) {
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
			// A fetch starts only on a change from disconnected to connected; further broadcasts
			// while connected do nothing until a disconnect resets the flag.
			if (NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
				networkStateBefore = true;
				// The retry panel is hidden at once; setProgressBarVisible then posts the same
				// change together with showing the spinner.
				netInfoLayout.setVisibility(View.GONE);
				setProgressBarVisible();
				new GetRecommendAppThread(getActivity(), new RecommendAppDownUtils.RecommendAppDownloadListener() {
					@Override
					public void onLoaded() {
						getActivity().runOnUiThread(new Runnable(){
							@Override
							public void run() {
								FontUtils.setTypeface(getActivity());
								setProgressBarGone();
								createView();
							}
							
						});
					}
					@Override
					public void onFailedToLoad(){
						setProgressBarGone();
					}
				}).start();
			} else if (!NetworkUtils.isNetworkConnected(context)) {
				networkStateBefore = false;
			}
		}
	}

}
