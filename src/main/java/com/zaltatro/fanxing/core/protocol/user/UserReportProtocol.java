/*
 * Posts a user report naming the reporter, the reported user, the report text and a qq field.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserReportProtocol extends BaseProtocol {
    public UserReportProtocol(Context context) {
        super(context);
    }

    public final void report(long userId, String content, String qq, long toUserid, ResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // All four keys are written on every call with no validation, and the ids go out as
            // JSON numbers. A null content or qq leaves that key out, because put with a null
            // value stores nothing.
            jsonObject.put("userId", userId);
            jsonObject.put("content", content);
            jsonObject.put("qq", qq);
            jsonObject.put("toUserId", toUserid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("/user/report", jsonObject, callback);
    }
}
