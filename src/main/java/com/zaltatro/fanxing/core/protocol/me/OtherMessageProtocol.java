/*
 * Fetches one page of the messages shown on another user's home page, sending that user's id with
 * page and pageSize, and hands MessageInfo results to the list callback.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 别人主页，留言列表接口
 *
 */

public final class OtherMessageProtocol extends BaseProtocol {

    public OtherMessageProtocol(Context context) {
        super(context);
    }

    /**
     * 查询用户A的留言列表
     */
    public final void getOtherMessages(long userId, int pageNum, int pageSize, ListProtocol<MessageInfo> callback) {
        JSONObject mJsonObject = new JSONObject();
        try {
            // userId names whose message board is read; for example, userId 1001 with pageNum 2
            // and pageSize 20 builds {userId:1001, page:2, pageSize:20}.
            mJsonObject.put("userId", userId);
            mJsonObject.put("page", pageNum);
            mJsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.postAsync("/cdn/user/getOtherMessage4Page", mJsonObject, callback);
    }

}
