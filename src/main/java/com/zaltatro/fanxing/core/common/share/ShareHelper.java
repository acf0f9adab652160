/*
 * Launches a prepared share Intent on the main thread and reports the outcome through the default
 * EventBus. Callers send a Message whose obj is the Intent. handleMessage starts it and posts a
 * ShareEvent with status 0 when the launch succeeds, or 1 when no activity can take it, in both
 * cases with a null msg. isAvailable checks the package manager with a link-share Intent.
 */
package com.zaltatro.fanxing.core.common.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.R;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 分享：在主线程把分享内容（msg.obj的Intent）交给其他应用，结果以ShareEvent通知
 */
public final class ShareHelper extends Handler {

	private final Context context;
	/**
	 * Returned by reference from getPlatforms. Arrays.asList gives a fixed-size list, so add or
	 * remove throws.
	 */
	private final List<SharePlatform> platforms = Arrays.asList(
			new SharePlatform(1, "分享截图", R.drawable.fx_share_image_icon),
			new SharePlatform(10, "分享链接", R.drawable.fx_share_link_icon));

	public ShareHelper(Context context) {
		// Bound to the main looper, so messages sent from any thread start the activity on the UI
		// thread.
		super(Looper.getMainLooper());
		this.context = context;
	}

	/**
	 * 有可以接收分享的应用
	 */
	public boolean isAvailable() {
		// A non-empty activity list for a link-share Intent means at least one app can receive
		// shares.
		return !context.getPackageManager().queryIntentActivities(ShareContentBuilder.buildLinkContent(""), 0).isEmpty();
	}

	public List<SharePlatform> getPlatforms() {
		return platforms;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// msg.obj must be an Intent. Any other object fails the cast with ClassCastException,
			// which is not caught here.
			context.startActivity((Intent) msg.obj);
			EventBus.getDefault().post(new ShareEvent(0, null));
		} catch (ActivityNotFoundException e) {
			EventBus.getDefault().post(new ShareEvent(1, null));
		}
	}
}
