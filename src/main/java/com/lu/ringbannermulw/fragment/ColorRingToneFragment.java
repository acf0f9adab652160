/*
 * Shows a web page whose address comes from a local parameter, with a progress bar, and falls back
 * to a no-network layout when offline or when loading fails. onCreate records whether the network
 * is up and registers a connectivity receiver on the activity. onCreateView shows a progress bar,
 * and 200 ms later createView either loads the page or shows the offline layout. The receiver
 * reloads, and starts a GetRecommendAppThread, only when the network goes from down to up.
 * lazyLoad shows a one-time introduction dialog with images scaled to the screen width. onDestroy
 * frees the WebView and unregisters the receiver.
 */
package com.lu.ringbannermulw.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lu.barcodescannerbanner.R;
import com.lu.barcodescannerbanner.utils.ParamUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.ringbannermulw.utils.GetRecommendAppThread;

public class ColorRingToneFragment extends BaseFragment {
	WebView webkit;
	private Button noNetPicBtn;
	private RelativeLayout netInfoLayout;
	private ProgressBar netProgressBar;
	private NetConnectReceiver netConnectReceiver;
	/**
	 * Last connectivity state the fragment acted on; the receiver compares against it so a reload
	 * happens only on a down-to-up change.
	 */
	private boolean networkStateBefore;
	View viewTemp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the receiver is registered, so if the network is already up a broadcast that
		// arrives while still connected does not trigger a second load.
		networkStateBefore = NetworkUtils.isNetworkConnected(getActivity());
		netConnectReceiver = new NetConnectReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the activity, not the fragment, so it must be unregistered in onDestroy or
		// it outlives this fragment.
		getActivity().registerReceiver(netConnectReceiver, mFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewTemp = inflater.inflate(R.layout.color_ringtone_page, container, false);
		// Assigned here as well as in createView so the receiver can hide this layout before the
		// delayed createView has run.
		netInfoLayout = (RelativeLayout) viewTemp.findViewById(com.lu.browser.R.id.netInfoLayout);
		showProgressBar();
		return viewTemp;
	}
	
	public void showProgressBar() {
		viewTemp.findViewById(com.lu.news.R.id.netProgressBar).setVisibility(View.VISIBLE);
		// Both retry paths hide netInfoLayout before calling this, and the WebView is hidden after
		// a load error, so this check passes again on retry.
		if (viewTemp.findViewById(R.id.colorRWebkit).getVisibility() == View.GONE &&
				viewTemp.findViewById(com.lu.browser.R.id.netInfoLayout).getVisibility() == View.GONE) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					viewTemp.findViewById(com.lu.news.R.id.netProgressBar).setVisibility(View.GONE);
					createView();
				}
			}, 200);
		}
	}

	private void createView() {
		netInfoLayout = (RelativeLayout) viewTemp.findViewById(com.lu.browser.R.id.netInfoLayout);
		netProgressBar = (ProgressBar) viewTemp.findViewById(com.lu.news.R.id.netProgressBar);
		noNetPicBtn = (Button) viewTemp.findViewById(com.lu.browser.R.id.noNetButton);
		webkit = (WebView) viewTemp.findViewById(R.id.colorRWebkit);
		// When offline, nothing loads here; the page is loaded later by the receiver once the
		// network comes back.
		if (NetworkUtils.isNetworkConnected(getActivity())) {
			netInfoLayout.setVisibility(View.GONE);
			webkit.setVisibility(View.VISIBLE);
			webkit.setWebChromeClient(new MyWebChromeClient());
			webkit.setWebViewClient(new WebViewClient(){
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// A load error swaps the page for the network-info layout and turns its button
					// into a retry that reruns the progress-bar-then-load sequence.
					webkit.setVisibility(View.GONE);
					netInfoLayout.setVisibility(View.VISIBLE);
					noNetPicBtn.setText(com.lu.browser.R.string.click_try_again);
					noNetPicBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							viewTemp.findViewById(com.lu.browser.R.id.netInfoLayout).setVisibility(View.GONE);
							showProgressBar();
						}
					});
				}
			});
			webkit.getSettings().setJavaScriptEnabled(true);
			// The address is read from local parameters under this key each time the page is
			// created, so a retry picks up any updated value.
			webkit.loadUrl(ParamUtils.getParamLocal(getActivity(), "FLASHLIGHT_REC_BTN_WEBSITE"));
		} else {
			netInfoLayout.setVisibility(View.VISIBLE);
			noNetPicBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					NetworkUtils.connectNetworkDirect(getActivity());
				}
			});
		}
	}

	/**
	 * Hides the progress bar at 100 and shows it again for any lower value, so a new page or
	 * redirect after a finished load brings the bar back.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				netProgressBar.setVisibility(View.GONE);
			} else {
				if (netProgressBar.getVisibility() == View.GONE)
					netProgressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webkit is still null if createView never ran, for example when the fragment is destroyed
		// within the 200 ms delay.
		if (webkit != null) {
			webkit.destroy();
		}
		if (netConnectReceiver != null) {
			// Any exception from unregistering, such as for a receiver no longer registered, is
			// ignored so teardown continues.
			try {
				getActivity().unregisterReceiver(netConnectReceiver);
			} catch (Exception e) {}
		}
	}

	// 广播接收者
	private class NetConnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 网络从断开变为连接时重新加载
			if (NetworkUtils.isNetworkConnected(context)) {
				// Only the first connected broadcast after a disconnect acts; later ones while
				// still connected skip this block.
				if (!networkStateBefore) {
					networkStateBefore = true;
					netInfoLayout.setVisibility(View.GONE);
					showProgressBar();
					
					GetRecommendAppThread recThread = new GetRecommendAppThread(getActivity(), null);
					recThread.start();
				}
			} else if (webkit == null || webkit.getVisibility() != View.VISIBLE) {
				// Only a page not shown yet is loaded again on the next reconnect.
				networkStateBefore = false;
			}
		}
	}
	
	
	@Override
	protected void lazyLoad() {
		try {
			if (getActivity() != null) {
				SharedPreferences sp = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
				boolean isFirst = sp.getBoolean("isFirstInColorRintone", true);
				if (isFirst) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("isFirstInColorRintone", false);
					editor.commit();
					
					final Dialog dialog = new Dialog(getActivity(), R.style.ColorRingtoneIntroduceStyle);
					dialog.setContentView(R.layout.color_ringtone_introduce_dialog);
			        // Center image is scaled to 80% of the screen width and the dismiss button
			        // image to 40%.
			        Bitmap bitmapCenter = scaleBitmap(getActivity(), com.zaltatro.fanxing.emoticon.R.drawable.fanxing_m78, 0.8f);
			        Bitmap bitmapBottom = scaleBitmap(getActivity(), com.zaltatro.fanxing.emoticon.R.drawable.fanxing_m6, 0.4f);
			        
			        ImageView center = (ImageView) dialog.findViewById(R.id.introduceView);
					center.setImageBitmap(bitmapCenter);
					ImageButton iknow = (ImageButton) dialog.findViewById(R.id.iKnowImageView);
					iknow.setImageBitmap(bitmapBottom);
					iknow.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			        // Touches outside the dialog do not close it; the image button calls dismiss.
			        dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One factor, screen width times percent divided by the bitmap width, is applied to both axes,
	 * keeping the aspect ratio. For a 1080-pixel screen, percent 0.8 and a 432-pixel-wide bitmap,
	 * the factor is 864 / 432 = 2.0, giving an image 864 pixels wide with its height doubled. The
	 * context must be an Activity and the drawable a BitmapDrawable, or the casts throw.
	 */
	private Bitmap scaleBitmap(Context okActivity, int drawableId, float percent) {
		int width = ((Activity)okActivity).getWindowManager().getDefaultDisplay().getWidth();
		Bitmap bitmap = ((BitmapDrawable) okActivity.getResources().getDrawable(drawableId)).getBitmap();
		Matrix matrix = new Matrix();
		float temp = width * percent / bitmap.getWidth();
		matrix.postScale(temp, temp);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
