// Stand-in for the XG push SDK (a push service, not rebuilt): hands each broadcast of the stand-in
// service (XGPushManager) to the app's callback for its kind.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only register, text, shown and clicked broadcasts reach a callback; this stub never calls the
 * unregister or tag callbacks, which the real SDK calls on those results.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra(XGPushManager.EXTRA_TYPE, 0)) {
			case XGPushManager.TYPE_REGISTER:
				onRegisterResult(context, intent.getIntExtra(XGPushManager.EXTRA_ERROR, 0), new XGPushRegisterResult());
				break;
			case XGPushManager.TYPE_TEXT:
				onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(XGPushManager.EXTRA_CONTENT)));
				break;
			case XGPushManager.TYPE_SHOWED:
				onNotifactionShowedResult(context, new XGPushShowedResult());
				break;
			case XGPushManager.TYPE_CLICKED:
				onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra(XGPushManager.EXTRA_CUSTOM_CONTENT)));
				break;
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
