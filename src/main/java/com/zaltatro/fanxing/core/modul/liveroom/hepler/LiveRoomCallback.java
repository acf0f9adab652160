/*
 * Contract between a live room and its components. Components send messages through handleMessage
 * and reach the player, the gift list, dialogs, the login flow and sharing through it.
 * LiveRoomActivity overrides these methods.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.Context;
import android.os.Message;

import com.zaltatro.fanxing.core.common.share.ShareHelper;
import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftListManager;
import com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomPlayer;

/**
 * 直播间宿主：各组件通过它把消息与请求交给房间
 */
public interface LiveRoomCallback {

	Context getContext();

	/** 组件发给房间的消息 */
	void handleMessage(Message msg);

	/** 房间信息取到后开始进入房间 */
	void onPrepare();

	LiveRoomPlayer getPlayer();

	/** 房间的礼物列表 */
	GiftListManager getGiftListManager();

	void showLoading();

	void showMessageDialog(String message);

	/** 游客要说话时的登录提示 */
	void showLoginDialog();

	/**
	 * Two login entry points: in LiveRoomActivity requireLogin shows the login dialog, and
	 * requestLogin opens the login page directly.
	 */
	void requireLogin();

	void requestLogin();

	/** 聊天栏回到默认状态与否 */
	void setBottomViewDefault(boolean isDefault);

	/** 点了聊天里的用户 */
	void notifyUser(long userId);

	/** 房间的分享 */
	ShareHelper getShareHelper();
}
