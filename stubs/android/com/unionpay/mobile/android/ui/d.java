// Stand-in for part of the UnionPay payment library (not rebuilt), with only what the given tip bar
// (com.unionpay.mobile.android.ui.a) calls: the popup that shows the tip bar below a view.
package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

final class d {

	final int height;
	final b content;
	PopupWindow popup;

	d(int height, b content) {
		this.height = height;
		this.content = content;
	}

	/** The popup, null until first shown. */
	PopupWindow a() {
		return popup;
	}

	void a(View anchor) {
		if (popup == null) {
			popup = new PopupWindow(content.a(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popup.showAsDropDown(anchor);
	}
}
