/*
 * Fetches paged photo lists either for the session user or for a given user; both methods send
 * page, pageSize and userId and pass the inverse of isCache as the first argument of the execute
 * call.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人/他人信息
 */
public final class PhotoListProtocol extends BaseProtocol {

    public PhotoListProtocol(Context context) {
        super(context, true, false);
    }

    public final void getSelfPhotoList(boolean isCache, int pageNum, int pageSize, ResponseCallback callback) {
        try {
            // The id comes from UserSession at call time, so this lists the photos of whoever is
            // logged in when it runs.
            long userId = UserSession.getUserId();
            JSONObject obj = new JSONObject();
            obj.put("page", pageNum);
            obj.put("pageSize", pageSize);
            obj.put("userId", userId);
            super.executeGet(!isCache, "/self/getUserPhoneList", obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void getUserPhotoList(boolean isCache, long userId, int pageNum, int pageSize, ResponseCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("page", pageNum);
            obj.put("pageSize", pageSize);
            obj.put("userId", userId);
            // Unlike the self variant, this uses executePost on a /cdn path with the
            // caller-supplied userId.
            super.executePost(!isCache, "/cdn/user/getUserPhoneList", obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
