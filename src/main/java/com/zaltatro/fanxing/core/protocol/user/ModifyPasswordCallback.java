/*
 * Receives the outcome of ModifyPasswordProtocol.modifyPassword; the message passed to onFailure
 * can be null when the server gave none.
 */
package com.zaltatro.fanxing.core.protocol.user;

/**
 * 修改密码的结果
 */
public interface ModifyPasswordCallback {

	void onSuccess();

	void onFailure(String errorMessage);
}
