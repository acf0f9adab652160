/*
 * Runs a once-per-second countdown shown in a dialog that ends by finishing the activity; activity
 * and dialog are held weakly, and the chain stops once cancelled is set, dialogRef is unset or
 * either reference is cleared.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

import java.lang.ref.WeakReference;

/**
 * 倒计时handler
 */
final class CountdownHandler extends Handler {

	boolean cancelled  ;
	
	final WeakReference<BaseLiveRoomActivity> activityRef;
	
	 WeakReference<Dialog> dialogRef;
	
	CountdownHandler(BaseLiveRoomActivity activity) {
		activityRef = new WeakReference<BaseLiveRoomActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {


		if (dialogRef == null || cancelled) {
			return;
		}

		Dialog target = dialogRef.get();
		
		BaseLiveRoomActivity activity = activityRef.get();

		if (target == null || activity == null) {
			return;
		}

		// arg1 holds the seconds left: starting at 3, the text shows 3, 2 and 1 a second apart,
		// and the tick carrying 0 cancels the dialog and finishes the activity.
		int left = msg.arg1;
		if (left == 0) {
			target.cancel();
			activity.finish();
		} else {
			TextView tv = (TextView) target.findViewById(android.R.id.message);

			if (tv != null) {
				String tips = activity.getString(R.string.fx_liveroom_timer_exit_tips, left);
				tv.setText(tips);
			}
			Message newMsg = Message.obtain();
			newMsg.what = 1;
			newMsg.arg1 = left - 1;
			sendMessageDelayed(newMsg, 1000);
		}
	}
}
