/*
 * Fetches the card gift with a post that passes null as the body, since the call takes no
 * parameters; the reply goes to the callback.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

public final class CardGiftProtocol extends BaseProtocol {

    public CardGiftProtocol(Context context) {
        super(context);
    }

    public final void getCardGift(ResponseCallback callback) {
        super.post("/user/getCardGift", null, callback);
    }

}
