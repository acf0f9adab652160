// Stand-in for the UnionPay payment library's resource loader (not rebuilt), with only what the given
// tip bar calls: the library's art isn't here, so no id resolves to a drawable (callers fall back).
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class c {

	private static c instance;

	public static synchronized c a(Context context) {
		if (instance == null) {
			instance = new c();
		}
		return instance;
	}

	public Drawable a(int id) {
		return null;
	}
}
