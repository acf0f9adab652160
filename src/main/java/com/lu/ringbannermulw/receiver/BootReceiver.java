package com.lu.ringbannermulw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The boot broadcast's receiver: the section registers it when its screen starts and releases it
 * when the user leaves. One instance serves the whole process.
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
	}
}
