// Stand-in for the XG push SDK (a push service, not rebuilt): the app's access id and key. The
// stand-in service delivers on this machine and needs no credentials.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void setAccessId(Context context, long accessId) {
	}

	public static void setAccessKey(Context context, String accessKey) {
	}
}
