/*
 * Builds and posts the ongoing status-bar notification for the current live room. It also starts
 * the subscribe-state and song-name requests, whose replies go to NoticeStateCallback and
 * SongNameCallback. showLiveNotification posts a notification at once; if the host has an avatar
 * URL, it then loads the image and NotificationImageCallback posts a richer version under the same
 * id, replacing the first. The request and show methods return early once the room is closed.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity;
import com.zaltatro.fanxing.core.protocol.liveroom.UserIdsProtocol;
import com.zaltatro.fanxing.core.protocol.notice.GetSubscribeStateProtocal;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public final class LiveNotificationHelper {

    /**
     * Shared with NotificationImageCallback, so both versions get the same title, text, tap action
     * and icon; the title falls back to the app name when the host's nickname is empty.
     */
    static Builder createNotificationBuilder(Context context, int roomId, boolean living) {
        String userName = LiveRoomHelper.getRoomInfo().mmInfo.nickName;
        if (TextUtils.isEmpty(userName)) {
            userName = context.getString(R.string.fx_app_name);
        }
        Intent enterIntent = LiveRoomActivity.createIntent(context, String.valueOf(roomId));
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // intent, so a tap opens the latest room id.
        PendingIntent resultIntent = PendingIntent.getActivity(context, 0, enterIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Builder builder = new Builder(context);
        builder.setContentIntent(resultIntent);
        // An ongoing notification cannot be swiped away by the user.
        builder.setOngoing(true);
        builder.setContentTitle(userName);
        builder.setContentText(context.getString(living ? R.string.fx_liveroom_notification_living : R.string.fx_liveroom_notification_offline));
        builder.setShowWhen(false);

        boolean greaterL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (greaterL) {
            builder.setSmallIcon(R.drawable.fx_notifation_icon);
        } else {
            builder.setSmallIcon(R.drawable.fx_default_notifation_icon);
        }
        return builder;
    }

    /**
     * 关注/订阅/提醒等按钮状态
     *
     * @param context
     */
    public static void requestSubscribeState(Context context) {
        // Skipped for guests and for closed rooms; no request is sent and no event is posted.
        if (LiveRoomHelper.isRoomClosed() || !UserSession.isLoggedIn()) {
            return;
        }
        long roomId = LiveRoomHelper.getRoomId();
        GetSubscribeStateProtocal ddProtocol = new GetSubscribeStateProtocal(context);
        ddProtocol.getSubscribeState(true, roomId, GetSubscribeStateProtocal.NoticeType.SHOW, new NoticeStateCallback());
    }

    /**
     * 展示系统通知栏
     *
     * @param context
     * @param notification
     */
    public static void showNotification(Context context, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 12536 makes each call replace the notification already shown rather than
        // add another one.
        manager.notify(12536, notification);
    }

    /**
     * 系统通知栏提示直播的状态
     *
     * @param context
     * @param isLiving
     */
    public static void showLiveNotification(BaseActivity context, int roomId, boolean isLiving) {
        if (LiveRoomHelper.isRoomClosed()) {
            return;
        }
        String userLogo = LiveRoomHelper.getRoomInfo().mmInfo.userLogo;
        Builder builder = createNotificationBuilder(context, roomId, isLiving);

        boolean isDefaultPic = false;
        // Without an avatar URL the default picture becomes the large icon and this notification
        // is the final one; otherwise this first post has no large icon until the image arrives.
        if (TextUtils.isEmpty(userLogo)) {
            isDefaultPic = true;
            Resources res = context.getResources();
            builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.fx_icon_user_default_62));
        }
        showNotification(context, builder.build());
        // 有头像时，加载完成后再刷新通知
        if (!isDefaultPic) {
            BaseActivity.getImageLoader().loadImage(userLogo, new NotificationImageCallback(context, roomId, isLiving));
        }
    }

    /**
     * 获取主播正在唱的歌曲名称
     *
     * @param context
     */
    public static void requestSongName(Context context) {
        if (LiveRoomHelper.isRoomClosed()) {
            return;
        }
        long roomId = LiveRoomHelper.getRoomId();
        // The room id is sent as the single id in the request and is also passed to the callback,
        // which uses it to build the song message.
        int playerRoomId = LiveRoomHelper.getRoomId();
        List<Long> ids = new ArrayList<Long>();
        ids.add(roomId);
        // startTime lets SongNameCallback report how long the request took.
        long startTime = System.currentTimeMillis();
        UserIdsProtocol protocol = new UserIdsProtocol(context);
        protocol.requestUsers(ids, new SongNameCallback(playerRoomId, startTime));
    }
}
