/*
 * Click handler for a fixed-amount recharge button. It looks up the RMB amount for the row
 * position it was built with. When a handler is set, the amount is not empty and ClickHelper
 * allows the click, it sends message code 999 with the amount as a double under recharge_coin.
 */
package com.zaltatro.fanxing.core.modul.recharge.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;

final class StarAmountClickListener implements View.OnClickListener {
    final RechargeAdapter adapter;
    final int position;

    StarAmountClickListener(RechargeAdapter rechargeAdapter, int i) {
        this.adapter = rechargeAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.handler != null && ClickHelper.isClickAllowed()) {
            String rmbAmount = this.adapter.getRmbAmount(this.position);
            if (!rmbAmount.equals("")) {
                Message obtainMessage = this.adapter.handler.obtainMessage();
                obtainMessage.what = 999;
                Bundle bundle = new Bundle();
                bundle.putDouble("recharge_coin", Double.valueOf(rmbAmount));
                obtainMessage.setData(bundle);
                this.adapter.handler.sendMessage(obtainMessage);
            }
        }
    }
}
