/*
 * Sends subscribe and follow requests for the live room. Each request gets a callback holding its
 * type, its context and the target id, so the reply can be turned into toasts and events.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.protocol.liveroom.NoticeProtocol;
import com.zaltatro.fanxing.core.protocol.user.FollowUserProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 加关注/订阅有关操作工具类
 *
 */
public final class LiveRoomFollowHelper {

    /**
     * 订阅直播间
     *
     * @param context     上下文
     * @param roomId      直播间id
     * @param subscribeType 其中1：订阅，0：取消订阅
     */
    public static void setSubscribe(final Context context, long roomId, int subscribeType) {
        // Guests are skipped silently: no request is sent and no callback runs.
        if (UserSession.isLoggedIn()) {
            NoticeProtocol protocol = new NoticeProtocol(context);
            List<Long> list = new ArrayList<Long>(1);
            list.add(roomId);
            protocol.sendNotice(list, subscribeType, new SubscribeCallback(subscribeType, context, roomId));
        }
    }

    /**
     * 关注用户和关注主播
     *
     * @param context    上下文
     * @param dstUserId  被关注的主播id
     * @param showToast  是否显示Toast
     * @param followType 其中1：关注，0：取消关注
     */
    public static void setFollow(Context context, long dstUserId, boolean showToast, int followType) {
        // Unlike setSubscribe, this method has no login check. The time is taken just before the
        // request so FollowCallback can report its duration.
        long startTime = System.currentTimeMillis();
        new FollowUserProtocol(context).followUser(dstUserId, followType, new FollowCallback(startTime, followType, showToast, context, dstUserId));
    }
}
