package com.lu.barcodescannerbanner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.android.tpush.XGPushManager;

/**
 * Registers for push again once the device has booted, so that push messages keep arriving. The
 * manifest declares it; the main screen also registers one while it runs.
 */
public class BootReceiver extends BroadcastReceiver {
	private static BootReceiver receiver;

	public static void registerReceiver(Context context) {
		if (receiver == null) {
			receiver = new BootReceiver();
			context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
		}
	}

	public static void unRegisterReceiver(Context context) {
		if (receiver != null) {
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		XGPushManager.registerPush(context);
	}
}
