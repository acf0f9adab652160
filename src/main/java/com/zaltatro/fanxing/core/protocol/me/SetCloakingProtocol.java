/*
 * Switches the invisible-mode privilege by posting a single status value.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐身模式 特权接口
 *
 */

public final class SetCloakingProtocol extends BaseProtocol {

    public SetCloakingProtocol(Context context) {
        super(context);
    }

    public final void setCloaking(int cloaking, ResponseCallback callback) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // The parameter is sent under the key status, not cloaking, and no range check is done
            // on it here.
            mJsonObject.put("status", cloaking);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.post("/user/setCloaking", mJsonObject, callback);
    }

}
