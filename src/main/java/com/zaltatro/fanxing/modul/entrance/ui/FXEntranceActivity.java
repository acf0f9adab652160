/*
 * Entry screen for a separate live-streaming app. If that app is installed, onCreate launches it
 * and finishes this activity. Otherwise it shows a layout with a remote image and a download
 * button. A click on the button launches the app if it has been installed since, or starts the
 * update download.
 */
package com.zaltatro.fanxing.modul.entrance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.modul.entrance.helper.UpdateHelper;

/**
 * 客户端入口的Activity
 * 
 */
public class FXEntranceActivity extends BaseUIActivity implements View.OnClickListener {
	private ImageView imageView;
	ProgressBar progressBar;

	@Override
	protected final void applyExitTransition() {
		// Both animations slide along the bottom edge and are applied when this screen exits.
		overridePendingTransition(R.anim.fx_slide_bottom_in, R.anim.fx_slide_bottom_out);
	}

	@Override
	public void onClick(View v) {
		// Installation is checked again on each click because the app may have been installed
		// while this screen was open.
		if (v.getId() == R.id.down_tx) {
			final Intent launchIntent = UpdateHelper.getLaunchIntent(this);
			if (launchIntent != null) {
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(launchIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				UpdateHelper.downloadUpdate(this);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		Intent intent = UpdateHelper.getLaunchIntent(this);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			// finish followed by return skips all layout and image setup when the app is present.
			finish();
			return;
		}
		setTitle(R.string.beautiful_girl_live);
		setContentView(R.layout.fx_entrance_activity);
		imageView = (ImageView) findViewById(R.id.imageview);
		progressBar = (ProgressBar) findViewById(R.id.loaidng_progress);
		View downloadTxt = findViewById(R.id.down_tx);
		downloadTxt.setOnClickListener(this);
		progressBar.setVisibility(View.VISIBLE);

		String image = "http://s1.appvendor.example/fxinterview/20141114/20141114102023896728.jpg";

		// The progress bar is already visible when loading starts; ImageLoadListener receives this
		// activity as its only argument.
		AppNavigator.getOrCreateImageLoader().displayImage(image, imageView, 0, new ImageLoadListener(this));

	}
}
