/*
 * CoinSelectView passes the tapped grid position, which is the index into the labels given to
 * setCoins.
 */
package com.zaltatro.fanxing.core.widget;

/**
 * 选中一档星币数额时回调，index为档位的序号
 */
public interface CoinSelectListener {

	void onCoinSelected(int index);
}
