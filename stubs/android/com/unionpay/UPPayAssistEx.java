// Stand-in for the UnionPay payment library's entry (billing service; not rebuilt): startPay hands the
// order to the payment plugin's screen for a result, as the library does; the plugin stand-in
// (com.unionpay.uppay.PayActivity) always answers unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class UPPayAssistEx {

	/** mode "00" is the live service, "01" the test service. */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent();
		intent.setClassName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity");
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
		return 0;
	}
}
