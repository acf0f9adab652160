/*
 * Fetches live room info for a type along one of two callback chains, chosen by login state. A
 * logged-in user enters the room directly through RoomInfoCallback; a visitor first gets GuestInfo
 * and then enters through the CDN protocol. Every chain ends in onRoomGuestLoaded or onLoadError,
 * which forward to the listener. The context is held weakly, so once it is collected no request is
 * sent and no callback fires.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.Context;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.protocol.liveroom.EnterRoomProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.GuestInfoProtocol;

import java.lang.ref.WeakReference;

public final class RoomInfoLoader {
	private RoomInfoListener listener;
	WeakReference<Context> contextRef;

	public RoomInfoLoader(final Context context, final RoomInfoListener infoListener) {
		contextRef = new WeakReference<Context>(context);
		this.listener = infoListener;
	}

	/**
	 * 取直播信息
	 * 登录用户直接请求直播信息，游客先取游客信息再请求直播信息
	 */
	public final void fetchGuest(final int type) {
		if (UserSession.isLogin()) {
            if (contextRef != null) {
                final Context context = contextRef.get();
                if (context != null) {
                    new EnterRoomProtocol(context).enterRoom(UserSession.getUserId(), type, new RoomInfoCallback(this));
                }
            }
		} else {
            if (contextRef != null) {
                final Context context = contextRef.get();
                if (context != null) new GuestInfoProtocol(context).requestGuestInfo(type, new GuestInfoCallback(this, type));
            }
		}
	}

    /**
     * type is 1 from the direct chain and 2 from the guest chain; the listener receives only the
     * info and the guest.
     */
    protected final void onRoomGuestLoaded(int type, LiveRoomInfo liveInfo, GuestInfo guestInfo) {
        if (listener != null) listener.onRoomGuest(liveInfo, guestInfo);
    }

    protected final void onLoadError(final Integer code, final String message) {
		if (listener != null) listener.onError(code, message);
	}
}
