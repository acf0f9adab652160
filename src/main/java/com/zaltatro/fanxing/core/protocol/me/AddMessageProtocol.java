/*
 * Leaves a message for another user by posting the target user id and the message text under the
 * keys toUserId and content.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加留言接口
 */

public final class AddMessageProtocol extends BaseProtocol {

    public AddMessageProtocol(Context context) {
        super(context);
    }

    public final void addMessage(long userId, String content, JsonObjectCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("toUserId", userId);
            // With Android's JSONObject, putting a null content removes the key, so the body then
            // holds only toUserId.
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.post("/user/addMessage", obj, callback);
    }

}
