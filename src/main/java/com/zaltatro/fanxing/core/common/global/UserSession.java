/*
 * Session held in static fields for the whole process: setSession stores the id and token, setUser
 * attaches the user info and replaces the id, and clearSession and clearUser each undo their own
 * half. isLoggedIn needs only a positive id and a non-null, non-empty token, while isSessionValid
 * and its alias isLogin also need the user info.
 */
package com.zaltatro.fanxing.core.common.global;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

/**
 * 当前登录用户的会话：令牌与用户id，登录后的用户信息与登录方式（0为账号，其余为第三方平台id），未登录时为空
 */
public final class UserSession {

	private static String token;
	private static long userId;
	private static UserInfo currentUser;
	private static int loginType;

	public static String getToken() {
		return token;
	}

	public static long getUserId() {
		return userId;
	}

	public static boolean isLoggedIn() {
		// For example, id 42 with a null token counts as logged out, and so does id 0 with any
		// token.
		return userId > 0 && token != null && token.length() > 0;
	}

	public static void setSession(long userId, String token) {
		UserSession.token = token;
		UserSession.userId = userId;
	}

	public static void clearSession() {
		// Clears only the id and token; the user info stays, so hasUser can stay true while
		// isLoggedIn is false.
		token = null;
		userId = 0;
	}

	/**
	 * 会话有效：已登录且已取得用户信息
	 */
	public static boolean isSessionValid() {
		return isLoggedIn() && currentUser != null;
	}

	public static boolean isLogin() {
		return isSessionValid();
	}

	public static boolean hasUser() {
		return currentUser != null;
	}

	/**
	 * 取得用户信息后会话的id换成直播的用户id
	 */
	public static void setUser(long userId, UserInfo userInfo) {
		UserSession.userId = userId;
		currentUser = userInfo;
	}

	public static void clearUser() {
		// Also sets the login type back to 0, the value for an account login.
		currentUser = null;
		loginType = 0;
	}

	public static UserInfo getCurrentUser() {
		return currentUser;
	}

	public static UserInfo getUserInfo() {
		return currentUser;
	}

	public static long getKugouId() {
		// Returns 0 when no user is set.
		return currentUser == null ? 0 : currentUser.getKugouId();
	}

	public static boolean isVip() {
		return currentUser != null && currentUser.getVip() > 0;
	}

	public static void setLoginType(int type) {
		loginType = type;
	}

}
