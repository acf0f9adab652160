/*
 * Turns a tap on a recharge list row into message 999 on the coin list view's handler, carrying
 * the row's amount as a double under "recharge_coin", the key that handlers such as
 * UnionpayHandler read.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.fanxing.core.modul.recharge.adapter.RechargeAdapter;

final class CoinItemClickListener implements AdapterView.OnItemClickListener {

    final ListRechargeCoinView coinListView;
    final RechargeAdapter adapter;

    CoinItemClickListener(ListRechargeCoinView coinListView, RechargeAdapter adapter) {
        this.coinListView = coinListView;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String rmbAmount = adapter.getRmbAmount(position);
        // Rows whose amount is an empty string send nothing.
        if (!rmbAmount.equals("")) {
            Message msg = coinListView.handler.obtainMessage();
            msg.what = 999;
            Bundle bundle = new Bundle();
            // Double.valueOf throws NumberFormatException on non-numeric text; "50" becomes 50.0,
            // which the receiving handler later turns back into the string "50.0".
            bundle.putDouble("recharge_coin", Double.valueOf(rmbAmount));
            msg.setData(bundle);
            coinListView.handler.sendMessage(msg);
        }

    }
}
