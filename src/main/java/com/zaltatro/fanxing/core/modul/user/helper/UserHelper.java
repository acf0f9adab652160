/*
 * Static entry point for user accounts. It starts password, third-party and registration logins by
 * pairing a new manager with a wrapping callback, and those wrappers call back here to save
 * credentials, set the session user and post UserEventMessage events on EventBus. The saved login
 * is a single encoded JSON string in the default SharedPreferences, which getSavedUserData reads
 * back and logout removes. Events 257, 258, 259 and 260 come from saveUserInfo, notifyUserCleared,
 * the update methods and logout respectively.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.CodecUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserCoin;
import com.zaltatro.fanxing.core.modul.user.entity.UserData;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.entity.UserStatePair;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.user.ModifyPasswordProtocol;
import com.zaltatro.fanxing.core.protocol.user.UserCoinProtocol;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserHelper {

	/**
	 * The preference key is itself encoded; saveLoginInfo, getSavedUserData and logout all use
	 * this one field, so they always agree on it.
	 */
	private static final String accountInfoKey = CodecUtils.encode("user_account_info");

	/**
	 * Clears only the in-memory session; the stored login record stays, so getSavedUserData can
	 * still return it.
	 */
	static void notifyUserCleared() {
		// clear current session
		UserSession.clearSession();
		// post user event
		final UserEventMessage event = new UserEventMessage(258, null);
		EventBus.getDefault().post(event);
	}

	/**
	 * 注销登录,清除本地保存信息
	 */
	public static void logout(Context context) {
		// clear current user session
		UserSession.clearUser();
		UserSession.clearSession();
		// clear saved user info
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Only the saved login record is removed; last_login_user stays, so getLastLoginUser still
		// returns the previous account.
		sp.edit().remove(accountInfoKey).apply();
		// post logout event
		final UserEventMessage event = new UserEventMessage(260, null);
		EventBus.getDefault().post(event);
	}

	/**
	 * The record has thirdparty set to true plus partnerid, openid and accesstoken; the extra id
	 * is stored only for partner 36.
	 */
	static void saveThirdPartyLogin(Context context, int thirdPartyId, String openId, String accessToken, String wxOpenId) {
		final JSONObject object = new JSONObject();
		try {
			object.put("partnerid", thirdPartyId);
			object.put("openid", openId);
			object.put("thirdparty", true);
			object.put("accesstoken", accessToken);
			if (36 == thirdPartyId) {
				// getSavedUserData rejects a partner 36 record that lacks this field.
				object.put("unionid", wxOpenId);
			}
		} catch (JSONException e) {
			// A failed put is only printed, and whatever fields were already put are still saved.
			e.printStackTrace();
		}
		saveLoginInfo(context, object);
	}

	/**
	 * Each call builds its own wrapper and manager, so no login state is carried from one call to
	 * the next.
	 */
	public static void loginThirdParty(Context context, int thirdPartyId, String openId, String accessToken, String wxUnionId, LoginResultCallback resultCallback) {
		final ThirdPartyLoginCallback loginListener = new ThirdPartyLoginCallback(context, thirdPartyId, openId,
				accessToken, wxUnionId, resultCallback);
		final ThirdPartyLoginManager manager = new ThirdPartyLoginManager(context);
		manager.login(thirdPartyId, openId, accessToken, loginListener);
	}

	/**
	 * Sends a password change for userId; on success ClearSessionCallback logs out, which clears
	 * the session and the saved record.
	 */
	public static void requestUserInfo(Context context, long userId, String oldPwd, String newPwd, StatusCallback callback) {
		final ClearSessionCallback clearCallback = new ClearSessionCallback(context, callback);
		new ModifyPasswordProtocol(context).modifyPassword(userId, oldPwd, newPwd, clearCallback);
	}

	/**
	 * With a session user, refetches that user's info and stores it through
	 * UserInfoCallbackWrapper; with no user, fails at once with a fixed message. The callback may
	 * be null on either path.
	 */
	public static void fetchCurrentUser(Context context, UserInfoCallback callback) {
		if (UserSession.hasUser()) {
			final long userId = UserSession.getUserId();
			final UserInfoCallback wrapper = new UserInfoCallbackWrapper(callback);
			new UserInfoFetcher(context, wrapper).fetchUserInfo(userId);
		} else if (callback != null) {
			callback.onFailure("未登录");
		}
	}

	/**
	 * With no session user this returns without calling the callback at all.
	 */
	public static void fetchUserCoin(Context context, ObjectProtocol<UserCoin> callback) {
		if (UserSession.hasUser()) {
			final CoinCallback wrapper = new CoinCallback(callback);
			new UserCoinProtocol(context).getUserCoin(wrapper);
		}
	}

	/**
	 * 保存账号密码登录信息
	 * 
	 * @param context
	 * @param account
	 * @param password
	 */
	public static void saveAccountLogin(Context context, String account, String password) {
		final JSONObject object = new JSONObject();
		try {
			object.put("account", account);
			object.put("password", password);
			object.put("thirdparty", false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		saveLoginInfo(context, object);
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// last_login_user is stored in plain text, apart from the encoded record, and it
		// overwrites any earlier value.
		sp.edit().putString("last_login_user", account).apply();
	}

	public static void loginWithPassword(Context context, String account, String password, LoginResultCallback resultCallback) {
		// The start time is taken before the manager exists, so the reported duration covers both
		// the login request and the user fetch.
		final long startTime = System.currentTimeMillis();
		final AccountLoginCallback loginListener = new AccountLoginCallback(startTime, context, account, password, resultCallback);
		final LoginManager manager = new LoginManager(context);
		manager.login(account, password, loginListener);
	}
	
	/**
	 * Registration sends an empty token and a UserStatePair built from true; RegisterManager sends
	 * its first value with the register call and its second with the later profile update.
	 */
	public static void register(Context context, String account, String password, RegisterListener loginListener) {
		final LoginCallbackWrapper wrapper = new LoginCallbackWrapper(context, account, password, loginListener);
		final RegisterManager manager = new RegisterManager(context);
		final UserStatePair userState = new UserStatePair(true);
		final String token = "";
		manager.login(account, password, token, userState, wrapper);
	}

	/**
	 * Overwrites any earlier record, so at most one saved login exists, of either kind.
	 */
	private static void saveLoginInfo(Context context, JSONObject object) {
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		final String infoString = CodecUtils.encode(object.toString());
		sp.edit().putString(accountInfoKey, infoString).apply();
	}

	/**
	 * 根据请求更新用户信息
	 */
	static void updateCoin(UserCoin userCoin) {
		if (userCoin != null && UserSession.hasUser()) {
			final UserInfo currentUser = UserSession.getCurrentUser();
			// The coin is applied only to the matching user; for example, a balance for user 42 is
			// dropped while user 7 is in session.
			if (currentUser.getUserId() == userCoin.userId) {
				currentUser.setCoin(userCoin.coin);
				// post update message to user
				final UserEventMessage event = new UserEventMessage(259, currentUser);
				EventBus.getDefault().post(event);
			}
		}
	}

	static void updateUserInfo(UserInfo userInfo) {
		// Replaces the session user under its own id; userInfo must be non-null, since getUserId
		// is called on it.
		UserSession.setUser(userInfo.getUserId(), userInfo);
		// post update message to user
		final UserEventMessage event = new UserEventMessage(259, userInfo);
		EventBus.getDefault().post(event);
	}

	/**
	 * loginType is 0 for account logins and the partner id for third-party logins, as the callers
	 * pass it.
	 */
	static void saveUserInfo(Context context, UserInfo userInfo, int loginType) {
		UserSession.setUser(userInfo.getUserId(), userInfo);
		UserSession.setLoginType(loginType);
		// post user event
		final UserEventMessage event = new UserEventMessage(257, userInfo);
		EventBus.getDefault().post(event);
		userInfo.getKugouId();
	}

	public static String getLastLoginUser(Context context) {
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns null when no account login has ever been saved.
		return sp.getString("last_login_user", null);
	}

	/**
	 * Decodes and parses the saved record. Any decode or parse error, a missing required key, or
	 * an incomplete record yields null. For example, thirdparty true with partnerid 0 or an empty
	 * openid returns null.
	 */
	public static UserData getSavedUserData(Context context) {
		UserData savedData = null;
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		final String infoString = sp.getString(accountInfoKey, null);
		if (!TextUtils.isEmpty(infoString)) {
			try {
				final byte[] bytes = CodecUtils.decode(infoString);
				final String decodedString = new String(bytes);
				final JSONObject object = new JSONObject(decodedString);
				// Records without the flag are read as account logins.
				if (object.optBoolean("thirdparty", false)) {
					final int thirdPartyId = object.getInt("partnerid");
					final String openId = object.getString("openid");
					final String accessToken = object.optString("accesstoken");
					// optString turns a missing access token or union id into an empty string, so
					// only partner 36 depends on the union id being present.
					final String wxUnionId = object.optString("unionid");
					if (thirdPartyId > 0 && !TextUtils.isEmpty(openId)) {
						// partner 36 also requires a union id
						if (36 != thirdPartyId || !TextUtils.isEmpty(wxUnionId)) {
							savedData = new UserData(thirdPartyId, openId, accessToken, wxUnionId);
						}
					}
				} else {
					final String account = object.getString("account");
					final String password = object.getString("password");
					// Both values must be non-empty; getString throws when a key is missing, and
					// the catch turns that into a null result.
					if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
						savedData = new UserData(account, password);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return savedData;
	}
}
