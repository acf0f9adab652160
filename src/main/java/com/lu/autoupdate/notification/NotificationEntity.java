/*
 * Shows a download's progress in the status bar. createNotification posts a notification built
 * from a custom layout with a file name, a percent label and a progress bar.
 * updateNotificationProgress redraws that same notification with a new percent, and
 * updateNotificationOnEnd removes it. The manager, the notification and its id are shared fields,
 * so createNotification must run first; until it has, the other two methods do nothing.
 */
package com.lu.autoupdate.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.lu.autoupdate.R;

import java.util.Random;

/**
 * 状态栏下载显示
 */
public class NotificationEntity {

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private Context context;

	private int mNotificationId;

	public NotificationEntity(Context context) {
		this.context = context;
	}

	public void createNotification(String name) {

		Random random = new Random();
		// Later notify and cancel calls reuse this stored id, so they act on the same
		// notification.
		mNotificationId = random.nextInt();
		mNotification = null;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification(R.anim.download_anim,
				context.getString(R.string.download_start),
				System.currentTimeMillis());
		mNotification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.download_notification);
		mNotification.contentView.setTextViewText(R.id.DownloadFileName, name);
		mNotification.contentView.setTextViewText(R.id.DownloadFilePercent,"0%");
        mNotification.contentView.setProgressBar(R.id.DownloadProgress, 100, 0,false);
		// Tapping the notification launches the context's own class as an activity.
		Intent notificationIntent = new Intent(context, context.getClass());
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		mNotification.contentIntent = contentIntent;
		mNotificationManager.notify(mNotificationId, mNotification);
	}

	public void updateNotificationOnEnd() {
		if (mNotification != null) {
			mNotificationManager.cancel(mNotificationId);
		}

	}

	public void updateNotificationProgress(int progress) {
		if (mNotification != null) {
			mNotification.contentView.setProgressBar(R.id.DownloadProgress,
					100, progress, false);
			mNotification.contentView.setTextViewText(
					R.id.DownloadFilePercent, progress + "%");
			// Posting again with the same id replaces the shown notification, which makes the
			// RemoteViews changes above visible; for example, progress 42 shows "42%" and fills
			// the bar to 42 of 100.
			mNotificationManager.notify(mNotificationId, mNotification);
		}
	}

}
