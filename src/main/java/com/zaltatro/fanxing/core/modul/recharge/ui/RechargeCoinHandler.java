/*
 * Receives message 999 from the coin list, reads the "recharge_coin" double and passes its string
 * form to activity.getRsaInfo, so 50.0 becomes "50.0"; other codes are ignored.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class RechargeCoinHandler extends Handler {

    final AlipayActivity activity;

    RechargeCoinHandler(AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 999:
                Bundle bundle = msg.getData();
                double rechargeCoin = bundle.getDouble("recharge_coin");
                activity.getRsaInfo(String.valueOf(rechargeCoin));
            default:
                break;
        }
    }
}
