/*
 * Submits user feedback by posting the user id, the feedback text and a QQ contact string in one
 * JSON body.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈接口
 *
 */

public final class SuggestProtocol extends BaseProtocol {

    public SuggestProtocol(Context context) {
        super(context);
    }

    /**
     * 发送意见反馈
     */
    public final void sendSuggest(long userId, String content, String qq, ResponseCallback callback) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("userId", userId);
            mJsonObject.put("content", content);
            // A null qq or content drops that key from the body, because Android's JSONObject.put
            // removes a mapping when given null.
            mJsonObject.put("qq", qq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.post("/setting/suggest", mJsonObject, callback);
    }

}
