// Stand-in for the UnionPay payment plugin's screen (billing service; not rebuilt): it takes no payment
// and answers every order "fail" under pay_result, the result key the app reads.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		finish();
	}
}
