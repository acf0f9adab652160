/*
 * Rebuilds the live-room notification once the host's avatar has loaded. It uses the image as the
 * large icon and as a big-picture expansion, with the host's nickname and the live or offline
 * text. It posts through LiveNotificationHelper.showNotification under the same fixed id, so it
 * replaces the plain notification posted before loading began.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Builder;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoadCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;

final class NotificationImageCallback extends ImageLoadCallback {

    final BaseActivity activity;
    final int roomId;
    final boolean isLiving;

    NotificationImageCallback(BaseActivity activity, int roomId, boolean isLiving) {
        this.activity = activity;
        this.roomId = roomId;
        this.isLiving = isLiving;
    }

    @Override
    public void onBitmapLoaded(View view, Bitmap loadedbitmap) {
        Context context = activity;
        int _roomId = roomId;
        boolean living = isLiving;
        // The room may have closed while the image loaded; in that case the earlier notification
        // is left as it is.
        if (LiveRoomHelper.isRoomClosed()) {
            return;
        }
        String userName = LiveRoomHelper.getRoomInfo().mmInfo.nickName;
        String summaryText = context.getString(living ? R.string.fx_liveroom_notification_living : R.string.fx_liveroom_notification_offline);

        Builder builder = LiveNotificationHelper.createNotificationBuilder(context, _roomId, living);
        builder.setLargeIcon(loadedbitmap);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.bigPicture(loadedbitmap);
        style.setBigContentTitle(userName);
        style.setSummaryText(summaryText);
        builder.setStyle(style);
        LiveNotificationHelper.showNotification(context, builder.build());
    }
}
