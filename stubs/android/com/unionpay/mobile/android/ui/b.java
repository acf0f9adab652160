// Stand-in for part of the UnionPay payment library (not rebuilt), with only what the given tip bar
// (com.unionpay.mobile.android.ui.a) calls: builds the tip bar's view for the popup d.
package com.unionpay.mobile.android.ui;

import android.view.View;

final class b {

	final a owner;

	b(a owner) {
		this.owner = owner;
	}

	/** The tip bar, with no library art for its close button (the platform's delete icon shows). */
	View a() {
		return a.access$1900(owner, 0);
	}
}
