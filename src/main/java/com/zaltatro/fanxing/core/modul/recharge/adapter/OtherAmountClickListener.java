/*
 * Click handler for the custom-amount pay button. It reads the row's amount field and, when the
 * field is not empty and ClickHelper allows the click, sends the adapter's handler a message with
 * code 999. The message bundle carries the amount as a double under recharge_coin, the same form
 * StarAmountClickListener uses.
 */
package com.zaltatro.fanxing.core.modul.recharge.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;

final class OtherAmountClickListener implements View.OnClickListener {
    final RechargeAdapter adapter;
    final ItemViewHolder holder;

    OtherAmountClickListener(RechargeAdapter rechargeAdapter, ItemViewHolder itemViewHolder) {
        this.adapter = rechargeAdapter;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String obj = this.holder.amountEdit.getText().toString();
        if (!obj.equals("") && ClickHelper.isClickAllowed()) {
            Message obtainMessage = this.adapter.handler.obtainMessage();
            obtainMessage.what = 999;
            Bundle bundle = new Bundle();
            bundle.putDouble("recharge_coin", Double.valueOf(obj));
            obtainMessage.setData(bundle);
            this.adapter.handler.sendMessage(obtainMessage);
        }
    }
}
