/*
 * Loads and changes a user profile's data for a screen and reports results only as messages on the
 * given handler. Each load creates a protocol and hands it a callback class from this package.
 * Those callbacks write back into the package-private fields here: following is set by
 * FollowStatusCallback and FollowActionCallback, and progressDialog is shown by replyToMessage and
 * dismissed by SendMessageCallback. loadUserInfo stays package-private because UserInfoCallback
 * calls it again to retry without the cache.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.me.AddMessageProtocol;
import com.zaltatro.fanxing.core.protocol.me.OtherMessageProtocol;
import com.zaltatro.fanxing.core.protocol.user.CdnUserInfoProtocol;
import com.zaltatro.fanxing.core.protocol.user.FollowUserProtocol;
import com.zaltatro.fanxing.core.protocol.user.IsFollowProtocol;

public final class FocusHelper {

	long userId;
	Activity activity;
	Handler handler;
	/**
	 * A boxed Boolean that starts FALSE and is unboxed by toggleFollow, so it decides follow or
	 * unfollow until a status check replaces it.
	 */
	Boolean following = Boolean.FALSE;
	/**
	 * Holds the latest loading dialog so SendMessageCallback can dismiss it; a second reply
	 * replaces the reference.
	 */
	Dialog progressDialog = null;

	public FocusHelper(Activity activity, Handler handler, long userId) {
		this.activity = activity;
		this.handler = handler;
		this.userId = userId;
	}

	final void loadUserInfo(boolean useCache) {
		// A non-positive id means there is no user to load, so user info and top fans are skipped.
		if (userId <= 0) return;
		CdnUserInfoProtocol protocol = new CdnUserInfoProtocol(activity);
		protocol.getUserInfoCdn(useCache, userId, new UserInfoCallback(this, useCache));
	}

	private void loadTopFans() {
		if (userId <= 0) return;
		OtherMessageProtocol protocol = new OtherMessageProtocol(activity);
		protocol.getOtherMessages(userId, 1, 5, new MessageListCallback(this));
	}

	private void loadUserFlags() {
		// Follow status is only checked when logged in, so a logged-out user keeps following at
		// its last value.
		if (UserSession.isLogin()) {
			IsFollowProtocol protocol = new IsFollowProtocol(activity);
			protocol.checkFollowing(userId, new FollowStatusCallback(this));
		}
	}

	/**
	 * Differs from refreshSilently only in asking user info to use the cache; the fans and
	 * follow-status loads are the same.
	 */
	public final void refreshAll() {
		loadUserInfo(true);
		loadTopFans();
		loadUserFlags();
	}

	public final void replyToMessage(MessageInfo message, String text) {
		if (!AppNavigator.isLoggedIn()) {
			AppNavigator.openLoginPage(activity);
			return;
		}
		long touid;
		// With no message the reply goes to the profile user unchanged; otherwise it goes to the
		// message's sender, and the text is prefixed with that sender's nickname, so replying "hi"
		// to Ann sends "回复Ann:hi".
		if (message == null) {
			touid = userId;
		} else {
			touid = message.fromUserId;
			text = String.format("回复%s:%s", message.nickName, text);
		}
		// The dialog is shown before sending, and every SendMessageCallback outcome dismisses it.
		progressDialog = DialogUtils.showLoadingDialog(activity);
		AddMessageProtocol protocol = new AddMessageProtocol(activity);
		protocol.addMessage(touid, text, new SendMessageCallback(this, touid));
	}

	public final void refreshSilently() {
		loadUserInfo(false);
		loadTopFans();
		loadUserFlags();
	}

	public final void toggleFollow() {
		if (!AppNavigator.isLoggedIn()) {
			AppNavigator.openLoginPage(activity);
			return;
		}
		// Follows when not following and unfollows when following: FALSE gives action 1, and TRUE
		// gives action 0.
		int action = following ? 0 : 1;
		FollowUserProtocol protocol = new FollowUserProtocol(activity);
		protocol.followUser(userId, action, new FollowActionCallback(this, action));
	}

}
