// Stand-in for Google's mobile ads SDK (an ad service, not rebuilt): the banner size, in dp.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(50);

	private final int height;

	private AdSize(int height) {
		this.height = height;
	}

	int getHeight() {
		return height;
	}
}
