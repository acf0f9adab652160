/*
 * Loads one page of comments on a photo, choosing the endpoint by whether the photo is the
 * viewer's own, and sends the request with get.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoCommentListProtocol extends BaseProtocol {

    public PhotoCommentListProtocol(Context context) {
        super(context);
    }

    public final void getCommentList(int photoId, int pageNum, int pageSize, boolean isSelfPhoto, PagedListCallback<PhotoCommentInfo> callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("photoId", photoId);
            obj.put("page", pageNum);
            obj.put("pageSize", pageSize);

            // isSelfPhoto true reads /photo/getCommentList and false reads
            // /cdn/photo/getHeCommentList; for example, a visitor viewing page 1 of photo 5 goes
            // to the /cdn path.
            String path = isSelfPhoto ? "/photo/getCommentList" : "/cdn/photo/getHeCommentList";
            super.get(path, obj, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
