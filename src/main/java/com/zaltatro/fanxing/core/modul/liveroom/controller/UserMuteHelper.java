/*
 * Sends admin mute and unmute requests for the user shown on a user card in the current live room,
 * each with a callback that toasts the result. Each method returns without sending anything when
 * the room is closed or the card data is null. The room id and mmInfo.userId are read from
 * LiveRoomHelper at call time.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.BanPlayerProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.CancelBanProtocol;

/**
 * 直播间管理员对用户操作（禁言、取消禁言工具类）
 *
 */
public final class UserMuteHelper {

    /**
     * 禁言用户（5分钟）
     *
     * @param context
     * @param data
     */
    public static void muteUser(Context context, UserInfoCardEntity data) {
        if (LiveRoomHelper.isRoomClosed() || data == null) {
            return;
        }
        long uId = LiveRoomHelper.getRoomInfo().mmInfo.userId;
        long targetUserId = data.getUserId();
        String name = data.getNickName();
        final int roomId = LiveRoomHelper.getRoomInfo().roomId;
        BanPlayerProtocol protocol = new BanPlayerProtocol(context);
        // 5 * 60 = 300 matches the five minutes in the doc comment, so the duration is in seconds;
        // this call takes the target user before uId and the room id.
        protocol.banFiveMinutes(targetUserId, uId, roomId, 5 * 60, name, new MuteCallback(context));
    }

    /**
     * 取消禁言
     *
     * @param context
     * @param data
     */
    public static void unmuteUser(Context context, UserInfoCardEntity data) {
        if (LiveRoomHelper.isRoomClosed() || data == null) {
            return;
        }
        long uId = LiveRoomHelper.getRoomInfo().mmInfo.userId;
        long targetUserId = data.getUserId();
        final int roomId = LiveRoomHelper.getRoomInfo().roomId;
        CancelBanProtocol protocol = new CancelBanProtocol(context);
        // cancelBan takes roomId first, then uId, then the target user, an order that differs from
        // the ban calls.
        protocol.cancelBan(roomId, uId, targetUserId, new UnmuteCallback(context));
    }

    /**
     * 禁言用户（1小时）
     *
     * @param context
     * @param data
     */
    public static void muteUserForOneHour(Context context, UserInfoCardEntity data) {
        if (LiveRoomHelper.isRoomClosed() || data == null) {
            return;
        }
        long uId = LiveRoomHelper.getRoomInfo().mmInfo.userId;
        long targetUserId = data.getUserId();
        String name = data.getNickName();
        final int roomId = LiveRoomHelper.getRoomInfo().roomId;
        BanPlayerProtocol protocol = new BanPlayerProtocol(context);
        // 60 * 60 = 3600 seconds for one hour, with the same argument order as banFiveMinutes.
        protocol.banOneHour(targetUserId, uId, roomId, 60 * 60, name, new MuteOneHourCallback(context));
    }
}
