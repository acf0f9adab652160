/*
 * Deletes a photo by posting its int id under the key photoId.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeletePhotoProtocol extends BaseProtocol {

    public DeletePhotoProtocol(Context context) {
        super(context);
    }

    public final void deletePhoto(int photoId, ResponseCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            // The id is an int here, while the comment id elsewhere is a long; the request is sent
            // only if this put succeeds, because post is inside the try.
            obj.put("photoId", photoId);
            post("/photo/delPhoto", obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
