/*
 * Posts a request for the banner list with no body parameters; the result goes straight to the
 * given callback.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

public final class BannerProtocol extends BaseProtocol {

    public BannerProtocol(Context context) {
        super(context, true, false);
    }

    public void request(boolean useCache, ResponseCallback response) {
        // The flag is inverted, so useCache true passes false.
        executePost(!useCache,"/cdn/room/banner_index", null, response);
    }
}
