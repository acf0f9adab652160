package com.zaltatro.fanxing.core.common.global;

/**
 * 当前登录用户的会话：令牌与用户id，未登录时为空
 */
public final class UserSession {

	private static String token;
	private static long userId;

	public static String getToken() {
		return token;
	}

	public static long getUserId() {
		return userId;
	}

	public static boolean isLoggedIn() {
		return userId > 0 && token != null && token.length() > 0;
	}

	public static void setSession(String token, long userId) {
		UserSession.token = token;
		UserSession.userId = userId;
	}
}
