/*
 * Shows emoticons in a ViewPager above a two-tab row, one tab ordinary and one VIP, and edits a
 * bound EditText. The panel passes itself to the pager adapters as EmoticonListener. A tap inserts
 * the emoticon's text at the cursor and re-renders the whole text through
 * EmoticonData.parseEmoticons. onDelete removes either a whole bracketed code or one character
 * before the cursor. Nothing is edited until bindEditText has been called.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.core.modul.liveroom.adapter.EmoticonPagerAdapter;
import com.zaltatro.fanxing.core.modul.liveroom.adapter.VipEmoticonPagerAdapter;
import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.EmoticonData;

/**
 * 表情面板：普通与VIP两组表情分页显示，点击的表情插入绑定的输入框，删除键删掉光标前的表情或一个字
 */
public class EmoticonPanel extends LinearLayout implements EmoticonListener, View.OnClickListener {

	private final ViewPager pager;
	private final TextView[] tabs = new TextView[2];
	private EditText editText;
	private boolean vipEnabled;
	private OnTabSelectListener tabListener;
	private InputLengthChecker lengthChecker;

	public EmoticonPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pager = new ViewPager(context);
		pager.setId(View.generateViewId());
		// A height of 0 with weight 1 lets the pager fill the space above the tab row.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout tabRow = new LinearLayout(context);
		String[] labels = { "表情", "VIP表情" };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new TextView(context);
			tabs[i].setText(labels[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setPadding(0, 12, 0, 12);
			// The tag holds the tab index, which onClick reads back.
			tabs[i].setTag(i);
			tabs[i].setOnClickListener(this);
			tabRow.addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		selectTab(0);
	}

	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			// The active tab gets a pink background and white text; the other tab gets grey with
			// dark text.
			tabs[i].setBackgroundColor(i == index ? Color.parseColor("#FF70A5") : Color.parseColor("#DDDDDD"));
			tabs[i].setTextColor(i == index ? Color.WHITE : Color.parseColor("#333333"));
		}
		// Each switch builds a fresh adapter, so the pager starts again from its first page.
		pager.setAdapter(index == 0 ? new EmoticonPagerAdapter(getContext(), this) : new VipEmoticonPagerAdapter(getContext(), this));
	}

	/**
	 * 表情插入editText；vipEnabled为false时VIP表情不可选
	 */
	public void bindEditText(EditText editText, boolean vipEnabled) {
		this.editText = editText;
		this.vipEnabled = vipEnabled;
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		tabListener = listener;
	}

	/**
	 * Sets the same listener as setOnTabSelectListener, so whichever is called later wins.
	 */
	public void setPageListener(OnTabSelectListener listener) {
		tabListener = listener;
	}

	public void setLengthFilter(InputLengthChecker checker) {
		lengthChecker = checker;
	}

	/** 只留普通表情 */
	public void hideExtraPages() {
		// Only the tab is hidden; selecting tab 0 puts the ordinary set back in the pager.
		tabs[1].setVisibility(View.GONE);
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// The listener hears about both tabs, even when the VIP tab is then refused because
		// vipEnabled is false.
		if (tabListener != null) {
			tabListener.onPanelAction(index);
			tabListener.onPageSelected(index);
		}
		if (index == 0 || vipEnabled) {
			selectTab(index);
		}
	}

	@Override
	public void onEmoticonClick(EmoticonEntity emoticon) {
		if (editText == null) {
			return;
		}
		SpannableString code = new SpannableString(emoticon.text);
		// The emoticon is dropped when the checker rejects its code.
		if (lengthChecker != null && !lengthChecker.isWithinLimit(code)) {
			return;
		}
		Editable text = editText.getText();
		// A negative selection start, meaning there is no cursor, is treated as position 0.
		int start = Math.max(editText.getSelectionStart(), 0);
		text.insert(start, emoticon.text);
		// setText replaces the whole content with the parsed version, which moves the cursor. The
		// next line restores it to just after the inserted code: a five-character code inserted at
		// 4 puts the cursor at 9.
		editText.setText(EmoticonData.parseEmoticons(getContext(), vipEnabled, editText, text.toString()));
		editText.setSelection(start + emoticon.text.length());
	}

	@Override
	public void onDelete() {
		if (editText == null) {
			return;
		}
		Editable text = editText.getText();
		int end = Math.max(editText.getSelectionStart(), 0);
		// At the start of the text there is nothing to delete.
		if (end == 0) {
			return;
		}
		int start = end - 1;
		// Searching back from end−1 finds the nearest "[em" that starts before the cursor.
		int open = text.toString().lastIndexOf("[em", end - 1);
		// If the character before the cursor is ']', everything from that "[em" up to the cursor
		// is removed, so "hi[em12]" with the cursor at 8 becomes "hi". Otherwise only one
		// character is removed.
		if (text.charAt(end - 1) == ']' && open >= 0) {
			start = open;
		}
		text.delete(start, end);
	}
}
