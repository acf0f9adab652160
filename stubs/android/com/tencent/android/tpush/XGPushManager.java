// Stand-in for the XG push SDK (a push service, not rebuilt). registerPush registers the app with
// the stand-in service; pushTextMessage and pushNotification are what the service does when a
// message for the app arrives, and what a run calls to deliver one. Each result reaches the app's
// XGPushBaseReceiver (declared in the manifest for ACTION) as a broadcast to the app's package; a
// click on a pushed notification opens the launcher activity, whose onActivityStarted reads it.
package com.tencent.android.tpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class XGPushManager {
	public static final String ACTION = "com.tencent.android.tpush.standin.MESSAGE";
	static final String EXTRA_TYPE = "type";
	static final String EXTRA_ERROR = "error";
	static final String EXTRA_CONTENT = "content";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	static final String EXTRA_CLICKED = "com.tencent.android.tpush.standin.CLICKED";
	static final int TYPE_REGISTER = 1;
	static final int TYPE_TEXT = 2;
	static final int TYPE_SHOWED = 3;
	static final int TYPE_CLICKED = 4;

	private static boolean registered;
	private static int notificationId;

	public static void registerPush(Context context) {
		registered = true;
		send(context, new Intent(ACTION).putExtra(EXTRA_TYPE, TYPE_REGISTER).putExtra(EXTRA_ERROR, 0));
	}

	/** The click on a pushed notification that started this activity, or null. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CLICKED)) {
			return null;
		}
		String customContent = intent.getStringExtra(EXTRA_CLICKED);
		intent.removeExtra(EXTRA_CLICKED);
		send(activity, new Intent(ACTION).putExtra(EXTRA_TYPE, TYPE_CLICKED).putExtra(EXTRA_CUSTOM_CONTENT, customContent));
		return new XGPushClickedResult(customContent);
	}

	/** Delivers a pass-through message to a registered app. */
	public static void pushTextMessage(Context context, String content) {
		if (registered) {
			send(context, new Intent(ACTION).putExtra(EXTRA_TYPE, TYPE_TEXT).putExtra(EXTRA_CONTENT, content));
		}
	}

	/** Shows a notification for a registered app; a click opens its launcher activity. */
	public static void pushNotification(Context context, String title, String content, String customContent) {
		if (!registered) {
			return;
		}
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		open.putExtra(EXTRA_CLICKED, customContent == null ? "" : customContent);
		PendingIntent clicked = PendingIntent.getActivity(context, ++notificationId, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "push");
		} else {
			builder = new Notification.Builder(context);
		}
		manager.notify(notificationId, builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title)
				.setContentText(content).setContentIntent(clicked).setAutoCancel(true).build());
		send(context, new Intent(ACTION).putExtra(EXTRA_TYPE, TYPE_SHOWED));
	}

	private static void send(Context context, Intent intent) {
		context.sendBroadcast(intent.setPackage(context.getPackageName()));
	}
}
