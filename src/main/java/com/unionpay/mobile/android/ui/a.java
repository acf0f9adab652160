/*
 * Builds and runs a tip bar with scrollable text and a square close button. The constructor
 * measures the content's text height with the paint of a fresh 14-size TextView, keeps twice that
 * height in d as the button's side, and builds b from that height and a b callback. access$1900
 * lays out the bar and stores its TextView in c_3. a(View, String) then updates that text and
 * hands the view to b, and a() asks b whether it is showing.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class a {
	Context a_3 = null;
	d b = null;
	TextView c_3 = null;
	/**
	 * Side length of the close button: twice the measured text height, e.g. a bounds height of 18
	 * gives 36.
	 */
	int d;

	public a(Context context, String content) {
		this.a_3 = context;
		// a_3 must already be set, because a(content) measures with a TextView built from that
		// context.
		d = a(content) * 2;

		b callback = new b(this);
		TextPaint pain = b().getPaint();
		if (pain != null && content != null) {
			Rect bounds = new Rect();
			pain.getTextBounds(content, 0, content.length(), bounds);
			bounds.width();
		}
		int h = a(content);
		b = new d(h, callback);
	}

	/**
	 * Returns 0 when the content or the paint is null.
	 */
	private int a(String content) {
		int h = 0;

		// 测量文字高度
		TextPaint pain = b().getPaint();
		if (pain != null && content != null) {
			Rect bounds = new Rect();
			pain.getTextBounds(content, 0, content.length(), bounds);
			h = bounds.height();
		}
		return h;
	}

	// Builds the tip bar: a scrollable text on the left and a close button on the right
	static View access$1900(a owner, int drawableId) {
		RelativeLayout layout = new RelativeLayout(owner.a_3);
		layout.setBackgroundColor(-503584328);
		layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

		Drawable drawable = com.unionpay.mobile.android.resource.c.a(owner.a_3).a(drawableId);
		ImageView closeButton = new ImageView(owner.a_3);
		// An id is needed so the scroll view's LEFT_OF rule below can refer to this button.
		closeButton.setId(closeButton.hashCode());
		if (drawable != null) {
			closeButton.setBackgroundDrawable(drawable);
		} else {
			// Falls back to the platform's delete icon when the lookup returns no drawable.
			closeButton.setBackgroundResource(android.R.drawable.ic_delete);
		}
		closeButton.setOnClickListener(new c(owner));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(owner.d, owner.d);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		layout.addView(closeButton, closeParams);

		// Until this runs, c_3 is null and a(View, String) skips setting text.
		owner.c_3 = owner.b();
		ScrollView scrollView = new ScrollView(owner.a_3);
		scrollView.addView(owner.c_3);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-2, -2);
		scrollParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		scrollParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		scrollParams.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
		scrollParams.leftMargin = com.unionpay.mobile.android.global.a.c_3;
		layout.addView(scrollView, scrollParams);
		return layout;
	}

	final TextView b() {
		TextView tv = new TextView(this.a_3);
		tv.setTextColor(-10466801);
		tv.setTextSize(14.0f);
		return tv;
	}

	public final void a(View view, String content) {
		// Null content keeps the previous text, but the view is still passed to b.
		if (null != content && this.c_3 != null) {
			this.c_3.setText(content);
		}
		this.b.a(view);
	}

	public final boolean a() {
		// Reports false when b or b.a() is null.
		if (this.b != null && this.b.a() != null) {
			return this.b.a().isShowing();
		}
		return false;
	}
}
