/*
 * Deletes one photo comment by posting its id under the key photoDiscussId.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeletePhotoCommentProtocol extends BaseProtocol {

    public DeletePhotoCommentProtocol(Context context) {
        super(context);
    }

    public final void deleteComment(long commentId, ResponseCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("photoDiscussId", commentId);
            // post is inside the try, so the request goes out only if the body was built; a
            // JSONException leaves the callback uncalled.
            post("/photo/delPhotoCommet", obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
