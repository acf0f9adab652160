/*
 * Loads one page of the fans list: page number and page size go in a JSON body, and the reply is
 * delivered to a PagedListCallback typed to FansInfo.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.information.entity.FansInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天 --> 我的粉丝
 * 粉丝列表接口
 */

public final class FansListProtocol extends BaseProtocol {

    public FansListProtocol(Context context) {
        super(context);
    }

    public final void getFansList(int page, int pageSize, PagedListCallback<FansInfo> callback) {
        JSONObject obj = new JSONObject();
        try {
            // The numbering base of page is not set here; the caller's value is forwarded as is.
            obj.put("page", page);
            obj.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.post("/user/getFansList", obj, callback);
    }
}
