/*
 * Copies every edit of an amount field into the adapter's customAmount. getView writes that value
 * back into the last row's input when the row is bound again.
 */
package com.zaltatro.fanxing.core.modul.recharge.adapter;

import android.text.Editable;
import android.text.TextWatcher;

final class CustomAmountWatcher implements TextWatcher {
    final RechargeAdapter adapter;

    CustomAmountWatcher(RechargeAdapter rechargeAdapter) {
        this.adapter = rechargeAdapter;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.adapter.setCustomAmount(editable.toString());
    }
}
