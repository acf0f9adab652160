// Stand-in for part of the UnionPay payment library (not rebuilt), with only what the given tip bar
// (com.unionpay.mobile.android.ui.a) calls: its close button's listener, which closes the tip bar.
package com.unionpay.mobile.android.ui;

import android.view.View;

final class c implements View.OnClickListener {

	final a owner;

	c(a owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.a()) {
			owner.b.a().dismiss();
		}
	}
}
