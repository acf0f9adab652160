/*
 * Reads the active network from ConnectivityManager, with -1 standing for no active network.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	/**
	 * 当前网络的类型（ConnectivityManager.TYPE_*），无网络时为-1
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null service and no active network both end as -1.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Having an active network is enough; whether it is connected is not checked.
		return getNetworkType(context) != -1;
	}
}
