/*
 * Handles the yes button of the review prompt built in Give5StarUtils: it writes -2 to
 * "startCount" so counting and prompting stop, then opens the app's own store page through
 * CommonUtil, picking the link helper from MARKET_SWITCH and Utils.isChinaMainlandUser().
 */
package com.lu.barcodescannerbanner.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lu.barcodescannerbanner.CommonUtil;
import com.lu.figerflyads.utils.Utils;

class MyOnClickListener implements DialogInterface.OnClickListener {
	private Context context;

	public MyOnClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("startCount", -2);
		edit.commit();

		// MARKET_SWITCH defaults to "off" in getParamLocal, so LinkToMarket runs only when fetched
		// config set it to another value and the user is not detected as mainland China.
		if (ParamUtils.getParamLocal(context, "MARKET_SWITCH").equals("off")) {
			CommonUtil.LinkToSamsungAppsProductPage(context, context.getPackageName());
		} else if (Utils.isChinaMainlandUser()) {
			CommonUtil.LinkToSamsungAppsProductPage(context, context.getPackageName());
		} else {
			CommonUtil.LinkToMarket(context, context.getPackageName());
		}
	}
}
