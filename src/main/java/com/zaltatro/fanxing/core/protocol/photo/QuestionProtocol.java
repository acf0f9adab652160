/*
 * Sends a question about a photo to a user by posting the photo id, the question text, a QQ
 * contact string and the recipient user id in one body.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionProtocol extends BaseProtocol {

    public QuestionProtocol(Context context) {
        super(context);
    }

    public final void askQuestion(int photoId, String content, String qq, long toUserId, ResponseCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("photoId", photoId);
            obj.put("content", content);
            obj.put("qq", qq);
            obj.put("toUserId", toUserId);
            // Sent only if all four puts succeed; a null content or qq removes that key rather
            // than failing.
            post("/photo/question", obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
