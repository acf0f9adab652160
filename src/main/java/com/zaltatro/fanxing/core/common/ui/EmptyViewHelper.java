/*
 * Holds the hint TextView found in a page and switches its text and visibility after each load.
 */
package com.zaltatro.fanxing.core.common.ui;

import android.view.View;
import android.widget.TextView;

/**
 * 列表为空时显示的提示文字（布局中的fx_common_empty_text）
 */
public final class EmptyViewHelper {

	private TextView textView;
	private String emptyText;

	void bind(View root, int id) {
		// Until bind finds the view, show does nothing; a missing id leaves textView null.
		textView = (TextView) root.findViewById(id);
	}

	public void setEmptyText(String text) {
		emptyText = text;
	}

	/**
	 * 为空时显示text（null时为空列表提示），不为空时隐藏
	 */
	void show(boolean empty, String text) {
		if (textView != null) {
			// text overrides emptyText for this call only. With both null, TextView shows an empty
			// string.
			textView.setText(text != null ? text : emptyText);
			textView.setVisibility(empty ? View.VISIBLE : View.GONE);
		}
	}
}
