// Stand-in for the UnionPay payment library's layout constants (not rebuilt), with only what the given
// tip bar calls: the left margin of its text, in pixels.
package com.unionpay.mobile.android.global;

public final class a {

	public static int c_3 = 10;
}
