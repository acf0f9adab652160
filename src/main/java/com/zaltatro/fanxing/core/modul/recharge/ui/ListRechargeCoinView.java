/*
 * A ListView that creates its own RechargeAdapter and item-click listener when built. setHandler
 * then passes one Handler to both the view and the adapter, so the chosen amount reaches the same
 * handler as message 999.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zaltatro.fanxing.core.modul.recharge.adapter.RechargeAdapter;

/**
 * 充值数额列表：每行一档星币与人民币数额，最后一行自填数额；选中的数额以消息999交给handler
 */
public class ListRechargeCoinView extends ListView {

    Handler handler;
    final RechargeAdapter adapter;

    public ListRechargeCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new RechargeAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener(new CoinItemClickListener(this, adapter));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
        // The adapter gets the same handler. Until setHandler is called, both hold null.
        adapter.setHandler(handler);
    }
}
