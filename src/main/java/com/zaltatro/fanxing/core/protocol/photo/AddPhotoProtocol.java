/*
 * Registers a photo by posting its name, with photoPath sent as url and the color argument as
 * photoSize, all built inside one try.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddPhotoProtocol extends BaseProtocol {

    public AddPhotoProtocol(Context context) {
        super(context);
    }

    public final void addPhoto(String photoName, String photoPath, int color, ResponseCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("photoName", photoName);
            obj.put("url", photoPath);
            obj.put("photoSize", color);
            // Because post sits inside the try, a failure while building the body means no request
            // is sent and the callback is not invoked.
            post("/photo/addPhoto", obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
