/*
 * Reads the follow list from /focus/list in two ways: getFollowList uses get and parses the reply
 * into FollowInfoList, while getFirstFollowPage gives the raw reply to a ResponseCallback and
 * passes route a flag derived from isCache.
 */
package com.zaltatro.fanxing.core.protocol.notice;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 聊天列表**我的关注**
 */

public final class NoticeFollowListProtocol extends BaseProtocol {

    public NoticeFollowListProtocol(Context context) {
        super(context);
    }

    public final void getFollowList(int page, int pageSize, ObjectProtocol<FollowInfoList> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.get("/focus/list", obj, callback);
    }

    public final void getFirstFollowPage(boolean isCache, int page, int pageSize, ResponseCallback callback) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("page", page);
            mJsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The flag is inverted: isCache true passes false to route and isCache false passes true,
        // the same pattern PhotoListProtocol uses with executeGet and executePost.
        super.route(!isCache, "/focus/list", mJsonObject, callback);
    }

}
