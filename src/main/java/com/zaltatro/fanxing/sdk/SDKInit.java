/*
 * Startup hook that sets an FxSdkLauncher, built on the application context, as AppNavigator's
 * delegate.
 */
package com.zaltatro.fanxing.sdk;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppInitializer;
import com.zaltatro.fanxing.core.common.base.AppNavigator;

public class SDKInit implements AppInitializer {

	@Override
	public void init(Context context) {
		// The module is handed the Application, not whatever component called init.
		Application application = (Application) context.getApplicationContext();
		AppNavigator.setDelegate(new FxSdkLauncher(application));
	}
}
