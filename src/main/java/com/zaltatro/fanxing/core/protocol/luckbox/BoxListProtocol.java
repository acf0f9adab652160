/*
 * Requests the lucky-box list for one room: the room id becomes the only field of a JSON body,
 * which is sent with the inherited postAsync.
 */
package com.zaltatro.fanxing.core.protocol.luckbox;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 幸运宝箱 :宝箱列表
 */

public final class BoxListProtocol extends BaseProtocol {

    public BoxListProtocol(Context context) {
        super(context);
    }

    public final void requestBoxList(int roomId, ResponseCallback callback) {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the box-opening call, this uses postAsync and a path under /cdn.
        super.postAsync("/cdn/luckbox/box_list", mJSONObject, callback);
    }

}
