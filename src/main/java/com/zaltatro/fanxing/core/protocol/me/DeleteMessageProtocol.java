/*
 * Deletes one message by posting its id under the key messageId.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除我对别人或别人对我的单条留言
 */

public final class DeleteMessageProtocol extends BaseProtocol {

    public DeleteMessageProtocol(Context context) {
        super(context);
    }

    public final void deleteMessage(long messageId, ResponseCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            // Putting a long under a fixed non-null key cannot throw, so the body always carries
            // messageId when the post runs.
            obj.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.post("/user/delMessage", obj, callback);
    }
}
