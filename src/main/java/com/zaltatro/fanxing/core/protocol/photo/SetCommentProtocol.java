/*
 * Adds a comment to a photo by posting the photo id and the comment text.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetCommentProtocol extends BaseProtocol {

    public SetCommentProtocol(Context context) {
        super(context);
    }

    public final void setComment(int photoId, String content, ResponseCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("photoId", photoId);
            obj.put("content", content);
            // Called through super inside the try, so a JSON failure skips the request, while a
            // null content only leaves out the key.
            super.post("/photo/setComment", obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
