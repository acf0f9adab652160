/*
 * Grid of coin-amount labels in single-choice mode; each tap sends the item's position to the
 * listener.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * 星币数额的选择格：每格一档数额，点选一格时交给CoinSelectListener
 */
public class CoinSelectView extends GridView implements AdapterView.OnItemClickListener {

	private CoinSelectListener listener;

	public CoinSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Single-choice mode keeps the tapped cell checked in the single-choice item layout.
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(this);
	}

	public void setCoins(String[] labels) {
		// Each call replaces the adapter, so positions always refer to the latest array.
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
	}

	public void setCoinSelectListener(CoinSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.onCoinSelected(position);
		}
	}
}
