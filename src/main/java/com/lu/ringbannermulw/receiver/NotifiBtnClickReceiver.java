/*
 * Turns the notification's pause-button broadcast into a tap on the last used list row. It clicks
 * only the first visible control among the pause button, the progress bar and the play button, in
 * that order. Nothing happens when no row is stored or none of the three is visible.
 */
package com.lu.ringbannermulw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lu.ringbannermulw.AppConstant;
import com.lu.ringbannermulw.adpters.ViewHolder;

public class NotifiBtnClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals("NOTIFICATION_QR_CLICK")) {
				ViewHolder holder = AppConstant.RingtoneList.holderBefore;
				if (holder != null) {
					if (holder.pauseMusicButton.getVisibility() == View.VISIBLE) {
						holder.pauseMusicButton.performClick();
					} else if (holder.progressBar.getVisibility() == View.VISIBLE) {
						holder.progressBar.performClick();
					} else if (holder.playMusicButton.getVisibility() == View.VISIBLE) {
						holder.playMusicButton.performClick();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
