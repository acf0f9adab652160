/*
 * Receives a password login's result: the user id and token on success, or a nullable error code
 * and message on failure.
 */
package com.zaltatro.fanxing.core.protocol.user;

/**
 * 账号密码登录的结果
 */
public interface LoginCallback {

	void onLoginSuccess(int userId, String token);

	void onLoginFailure(Integer errorCode, String errorMessage);
}
