// Stand-in for the Alipay payment SDK's pay call (billing service; not rebuilt): it takes no payment and
// always answers unpaid, in the SDK's result form, naming the order it was given. Only a test may
// answer otherwise (by shadowing this class in test code).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Blocks like the real call; the answer is always "not paid" (code 4000). */
	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={not paid: payment stand-in};result={" + orderInfo + "}";
	}
}
