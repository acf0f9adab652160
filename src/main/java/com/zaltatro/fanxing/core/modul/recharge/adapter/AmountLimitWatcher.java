/*
 * Watches the custom recharge amount field and keeps it at or below the adapter's maxAmount. Both
 * checks run only when neither minAmount nor maxAmount is -1. After each change the text is
 * parsed, and an amount above the maximum is replaced by the maximum with a toast, when
 * ClickHelper allows it. With the default maximum, typing 1500000 becomes 1000000.
 */
package com.zaltatro.fanxing.core.modul.recharge.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;

final class AmountLimitWatcher implements TextWatcher {
    final RechargeAdapter adapter;
    final EditText editText;

    AmountLimitWatcher(RechargeAdapter rechargeAdapter, EditText editText2) {
        this.adapter = rechargeAdapter;
        this.editText = editText2;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // i is the start of the changed range, so this check is skipped while edits begin within
        // the first two characters.
        if (i > 1 && this.adapter.minAmount != -1 && this.adapter.maxAmount != -1) {
            int intValue = Integer.valueOf(charSequence.toString()).intValue();
            if (intValue > this.adapter.maxAmount) {
                this.editText.setText(String.valueOf(this.adapter.maxAmount));
            } else if (intValue < this.adapter.minAmount) {
                String.valueOf(this.adapter.minAmount);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable != null && !editable.equals("") && this.adapter.minAmount != -1 && this.adapter.maxAmount != -1) {
            int i = 0;
            try {
                // Text that is not a whole number leaves i at 0.
                i = Integer.parseInt(editable.toString());
            } catch (NumberFormatException e) {
            }
            // clamp the input to the maximum amount
            if (i > this.adapter.maxAmount && ClickHelper.isClickAllowed()) {
                ToastUtils.showToast(this.adapter.context, "输入金额过大");
                this.editText.setText(String.valueOf(this.adapter.maxAmount));
            }
        }
    }
}
