/*
 * Checks whether the logged-in user has subscribed to notices from another user, sending a GET
 * with the target user id, the notice type code and the session user id.
 */
package com.zaltatro.fanxing.core.protocol.notice;

import android.content.Context;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.focus.entity.NoticeEntity;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 是否订阅主播状态
 */

public final class GetSubscribeStateProtocal extends BaseProtocol {

    /**
     * 订阅的类别
     */
    public enum NoticeType {
        /**
         * The only kind declared; its value() of 1 is what the request sends as type.
         */
        SHOW(1);  //开播提醒

        private final int value;

        NoticeType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public GetSubscribeStateProtocal(Context context) {
        super(context, true, false);
    }

    public final void getSubscribeState(boolean forceNetwork, long userId, NoticeType noticeType, ObjectProtocol<NoticeEntity> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("userId", userId);
            obj.putOpt("type", noticeType.value());
            // requestUserId is read from UserSession at call time, so the answer is for whoever is
            // logged in when the method runs.
            obj.putOpt("requestUserId", UserSession.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.executeGet(false, "/focus/isNotice", obj, callback);
    }

}
