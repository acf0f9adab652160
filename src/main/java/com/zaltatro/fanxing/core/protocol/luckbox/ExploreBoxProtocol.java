/*
 * Opens one lucky box by posting the room id, a cost value and the box id in one JSON body; the
 * server's reply goes to the supplied callback.
 */
package com.zaltatro.fanxing.core.protocol.luckbox;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 幸运宝箱 ：翻开宝箱
 */

public final class ExploreBoxProtocol extends BaseProtocol {

    public ExploreBoxProtocol(Context context) {
        super(context);
    }

    public final void exploreBox(int roomId, int costValue, long boxId, ResponseCallback callback) {
        JSONObject mJSONObject = new JSONObject();
        // JSONObject.put only throws for a null key or a non-finite number, so with fixed keys and
        // integer values all three fields are present when the post runs.
        try {
            mJSONObject.put("roomId", roomId);
            mJSONObject.put("costValue", costValue);
            mJSONObject.put("boxId", boxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // boxId stays a long in the body, so large ids are sent without truncation.
        super.post("/luckbox/exploreBox", mJSONObject, callback);
    }
}
