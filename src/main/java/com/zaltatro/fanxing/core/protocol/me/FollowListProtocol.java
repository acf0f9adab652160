/*
 * Loads one page of the follow list by posting page and pageSize, and delivers FollowInfo items to
 * a paged-list callback.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天--我的关注
 * 关注列表接口
 */

public final class FollowListProtocol extends BaseProtocol {

    public FollowListProtocol(Context context) {
        super(context);
    }

    public final void getFollowList(int page, int pageSize, PagedListCallback<FollowInfo> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // NoticeFollowListProtocol sends the same page/pageSize pair, but it uses get on
        // /focus/list and a different callback type.
        super.post("/user/get_follow_list", obj, callback);
    }

}
