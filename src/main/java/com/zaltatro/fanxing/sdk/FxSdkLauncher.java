/*
 * Module that AppNavigator delegates to, sending each lifecycle callback to a screen. onStart,
 * onCreate, onInit and onAttach share one flow. They ask UpdateHelper for a launch intent and
 * start it in a new task. If there is no intent, or starting it throws, they show a download
 * prompt when the context is an Activity; otherwise they fall back to onStop, which opens
 * FXEntranceActivity. onResume opens MyInformationActivity instead.
 */
package com.zaltatro.fanxing.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.core.common.base.AppModule;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.modul.entrance.helper.UpdateHelper;
import com.zaltatro.fanxing.modul.entrance.ui.FXEntranceActivity;
import com.zaltatro.fanxing.modul.information.ui.MyInformationActivity;

public final class FxSdkLauncher extends AppModule {

	private void showDownloadDialog(final Activity activity, String content) {
		// The title is null and both button labels are fixed. The listener keeps the activity so
		// that confirming can begin the download.
		DialogUtils.showConfirmDialog(activity, null, content, "立即下载", "取消", new DownloadDialogListener(this, activity));
	}

	public FxSdkLauncher(Application app) {
		super(app);
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public int getVersionCode() {
		return 2000;
	}

	@Override
	public void onStart(Context context) {
		Intent intent = UpdateHelper.getLaunchIntent(context);
		if (intent != null) {
			// The flag is added every time because the context may be an Application, and Android
			// only lets a non-Activity context start an activity in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return;
			} catch (Exception e) {
				// A failed start is only logged, and control falls through to the prompt or the
				// fallback below.
				e.printStackTrace();
			}
		}
		// A dialog needs an Activity window; without one the user goes to the entrance screen
		// instead. Across the four callbacks, the prompt texts differ only in the feature they
		// name.
		if (context instanceof Activity)
			showDownloadDialog((Activity) context, "下载完整版示例直播app，体验商城以及更多功能");
		else
			onStop(context);
	}

	@Override
	public void onStop(Context context) {
		Intent intent = new Intent(context, FXEntranceActivity.class);
		// NEW_TASK is needed only when the caller is not an Activity, so an Activity caller keeps
		// the new screen in its own task.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onResume(Context context) {
		Intent intent = new Intent(context, MyInformationActivity.class);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Context context) {
		Intent intent = UpdateHelper.getLaunchIntent(context);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (context instanceof Activity)
			showDownloadDialog((Activity) context, "下载完整版示例直播app，体验vip以及更多功能");
		else
			onStop(context);
	}

	@Override
	public void onInit(Context context) {
		Intent intent = UpdateHelper.getLaunchIntent(context);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (context instanceof Activity)
			showDownloadDialog((Activity) context, "下载完整版示例直播app，体验铂金vip以及更多功能");
		else
			onStop(context);
	}

	@Override
	public void onAttach(Context context) {
		Intent intent = UpdateHelper.getLaunchIntent(context);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (context instanceof Activity)
			showDownloadDialog((Activity) context, "下载完整版示例直播app，体验商城以及更多功能");
		else
			onStop(context);
	}
}
