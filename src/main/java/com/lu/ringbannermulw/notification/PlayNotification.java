/*
 * Shows one ongoing, non-clearable notification for the ringtone being played and keeps it in step
 * with playback. createNotification builds it on the first call; after that it only refreshes it
 * through updateNotificationPlay. updateNotificationPause swaps the button icon, and
 * cancelNotification removes the notification. All methods share static state: the notification,
 * its random id, the manager, and the RemoteViews that each update edits before posting again
 * under the same id. The update methods need createNotification to have run since the last cancel;
 * otherwise they reach null fields and the exception is only printed.
 */
package com.lu.ringbannermulw.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.lu.barcodescannerbanner.MainActivity;
import com.lu.barcodescannerbanner.R;
import com.lu.ringbannermulw.entities.MyRingtone;

import java.util.Random;

public class PlayNotification {
	private static Notification mNotification;
	private static int mNotificationId;
	private static NotificationManager mNotificationManager;
	private static RemoteViews remoteViews;

	public static void createNotification(Context context, MyRingtone ringtone) {
		try {
			if (mNotification != null) {
				updateNotificationPlay(context, ringtone);
			} else {// 第一次
				Random r = new Random();
				// A random id is drawn once per notification lifetime. Every later notify and
				// cancel uses it, so each post replaces the same entry instead of adding a new
				// one.
				mNotificationId = r.nextInt();

				mNotification = null;
				mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
				remoteViews = new RemoteViews(context.getPackageName(),
						R.layout.notification_play);
				remoteViews.setTextViewText(R.id.ringtoneName, ringtone.getName());
				remoteViews.setTextViewText(R.id.categoryName,ringtone.getCategory());
				remoteViews.setImageViewResource(R.id.pauseMusic,
						R.drawable.pause_notification);
				// A launcher-style intent with RESET_TASK_IF_NEEDED and NEW_TASK brings the app up
				// the way the home screen would. Tapping anywhere on the layout fires it.
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(context, MainActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, 
					             i, 0);
				remoteViews.setOnClickPendingIntent(R.id.relativeLayout, contentIntent);

				// Below API level 11 the pause button is hidden, which leaves only the
				// whole-layout tap.
				if (Build.VERSION.SDK_INT >= 11) {
					// The pause button sends the NOTIFICATION_QR_CLICK broadcast, which
					// NotifiBtnClickReceiver handles. FLAG_UPDATE_CURRENT lets a rebuilt intent
					// replace the stored one.
					Intent playintent = new Intent("NOTIFICATION_QR_CLICK");
					PendingIntent playpendingIntent = PendingIntent.getBroadcast(
							context, 1, playintent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					remoteViews.setOnClickPendingIntent(R.id.pauseMusic,
							playpendingIntent);
				} else {
					remoteViews.setViewVisibility(R.id.pauseMusic, View.GONE);
				}

				mBuilder.setContent(remoteViews)
						.setTicker(context.getString(R.string.ringtone_app_name))
						.setSmallIcon(R.drawable.ringtone_logo)
						.setWhen(System.currentTimeMillis());

				mNotification = mBuilder.build();
				// Assigning ONGOING_EVENT and NO_CLEAR replaces the builder's flags and keeps the
				// entry from being swiped or cleared away, so only cancelNotification removes it.
				mNotification.flags = Notification.FLAG_ONGOING_EVENT
						| Notification.FLAG_NO_CLEAR;

				mNotificationManager.notify(mNotificationId, mNotification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateNotificationPlay(Context context,
			MyRingtone ringtone) {
		try {
			// Edits the shared RemoteViews and resets the icon to pause because a new ringtone is
			// playing. It then posts again under the stored id so the shown entry is replaced.
			remoteViews.setTextViewText(R.id.ringtoneName, ringtone.getName());
			remoteViews.setTextViewText(R.id.categoryName,ringtone.getCategory());
			remoteViews.setImageViewResource(R.id.pauseMusic,
					R.drawable.pause_notification);
			mNotificationManager.notify(mNotificationId, mNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateNotificationPause() {
		try {
			// The start icon marks the paused state; the name and category are left as they are.
			remoteViews.setImageViewResource(R.id.pauseMusic,
					R.drawable.start_notification);
			mNotificationManager.notify(mNotificationId, mNotification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancelNotification() {
		try {
			// Cancels by the stored id and then nulls the shared state, so the next
			// createNotification builds a fresh notification with a new random id. A second call
			// finds the manager null and only prints the exception.
			mNotificationManager.cancel(mNotificationId);
			mNotificationManager = null;
			mNotification = null;
			remoteViews = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
