// Stand-in for Google's mobile ads SDK (an ad service, not rebuilt): the ad's callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
