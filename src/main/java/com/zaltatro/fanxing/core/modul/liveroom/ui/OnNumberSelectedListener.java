/*
 * Receives the count confirmed by the gift-number dialog's send button.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

public interface OnNumberSelectedListener {
    void onNumberSelected(int number);
}
