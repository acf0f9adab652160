package com.lu.figerflyads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The ad library's connectivity receiver, which the screens register for CONNECTIVITY_ACTION next to
 * their own receivers (those reload the screen's banner). What the ad networks do on a network
 * change is part of their services, which are not rebuilt here, so this receiver does nothing.
 */
public class NetworkConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
