/*
 * Supplies WheelView rows: subclasses give the count and the text for each index, getItem inflates
 * a fresh row on every call and fills its text view, and notifyDataChanged makes the attached
 * wheel rebuild.
 */
package com.zaltatro.fanxing.core.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：每项由itemResource布局生成，文字放在其中的itemTextResource视图里
 */
public abstract class BaseWheelTextAdapter {

	private final Context context;
	private final int itemResource;
	private int itemTextResource;
	private int textSize = 0;
	private WheelView wheel;

	protected BaseWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public abstract int getItemCount();

	protected abstract CharSequence getItemText(int index);

	public final void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/**
	 * 文字大小（sp），0为布局中的大小
	 */
	public final void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Called by WheelView.setViewAdapter; until then notifyDataChanged does nothing.
	 */
	final void attach(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * 数据变了，滚轮重画
	 */
	protected final void notifyDataChanged() {
		if (wheel != null) {
			wheel.invalidateWheel(true);
		}
	}

	final View getItem(int index, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
		// An id of 0 means the inflated root itself is the TextView; otherwise the view with that
		// id must be a TextView or the cast throws.
		TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		text.setText(getItemText(index));
		if (textSize > 0) {
			text.setTextSize(textSize);
		}
		return view;
	}
}
