/*
 * Fills one layout with a single banner ad, chosen by the default locale's language at the moment
 * productAds runs. The constructor only stores the activity, the layout and two unit ids, so
 * nothing is loaded until productAds is called.
 */
package com.lu.figerflyads.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Puts the banner ad into the given layout: Baidu's for Chinese users, AdMob's for the others.
 */
public class ProduceAdUtils {

	private Activity activity;
	private LinearLayout adLayout;
	private String adBaiduUnitId, adGoogleUnitId;

	public ProduceAdUtils(Activity activity, LinearLayout adLayout, String adBaiduUnitId, String adGoogleUnitId,
			String adTengxunAppId, String adTengxunPosId) {
		this.activity = activity;
		this.adLayout = adLayout;
		this.adBaiduUnitId = adBaiduUnitId;
		this.adGoogleUnitId = adGoogleUnitId;
	}

	public void productAds() {
		// Without an activity or a layout there is nowhere to show the banner, so the call does
		// nothing.
		if (activity == null || adLayout == null) {
			return;
		}
		// Removes the previous banner first, so repeated calls leave one banner in the layout
		// rather than a stack of them.
		adLayout.removeAllViews();
		if (Locale.getDefault().getLanguage().equals("zh")) {
			adLayout.addView(new com.baidu.mobads.AdView(activity, adBaiduUnitId));
		} else {
			// The size and the unit id must both be set before loadAd sends the request.
			AdView adView = new AdView(activity);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(adGoogleUnitId);
			adLayout.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
}
