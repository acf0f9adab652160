// Stand-in for Google's mobile ads SDK (an ad service, not rebuilt): a banner that shows a plain
// placeholder once it is loaded; there is no ad network behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
		if (adSize != null) {
			setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
		}
	}
}
