/*
 * Records the chosen coin index on MobileCardActivity, refreshes the views that depend on it and
 * clears both typed amounts.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.widget.CoinSelectListener;

final class MobileCardCoinSelectListener implements CoinSelectListener {

    final MobileCardActivity activity;

    MobileCardCoinSelectListener(MobileCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCoinSelected(int index) {
        // Set first, because showPrivilegeIcons is passed this field and must get the new index.
        activity.selectedCoin = index;
        activity.showPrivilegeIcons(activity.selectedCoin);
        activity.updateSelection();
        activity.updateAmountDisplay();
        // setText is only called when a field holds text, so empty fields are left untouched.
        if (!TextUtils.isEmpty(activity.amountInput.getText().toString())) {
            activity.amountInput.setText("");
        }
        if (!TextUtils.isEmpty(activity.customAmountInput.getText().toString())) {
            activity.customAmountInput.setText("");
        }
    }
}
