/*
 * Loads one page of the user's own messages: pageNum is sent under the key page together with
 * pageSize, and results arrive through a list callback of MessageInfo.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的留言列表接口
 */

public final class MyMessageProtocol extends BaseProtocol {

    public MyMessageProtocol(Context context) {
        super(context);
    }

    public final void getMyMessages(int pageNum, int pageSize, ListProtocol<MessageInfo> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
            obj.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No user id is included here, unlike OtherMessageProtocol, which sends userId and uses
        // postAsync on a /cdn path.
        super.post("/user/getMyMessage4Page", obj, callback);
    }
}
