package com.zaltatro.fanxing.core.modul.recharge.ui;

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
        if (!rmbAmount.equals("")) {
            Message msg = coinListView.handler.obtainMessage();
            msg.what = 999;
            int coin = Integer.valueOf(rmbAmount);
            msg.arg1 = coin;
            coinListView.handler.sendMessage(msg);
        }

    }
}
