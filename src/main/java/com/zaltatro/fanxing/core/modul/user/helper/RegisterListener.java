/*
 * Outcome of a registration: onSuccess carries the user, and onResult carries a flag with a
 * message.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

/**
 * 登录反馈callback
 *
 */
public interface RegisterListener {

	void onSuccess(UserInfo userInfo);

	void onResult(boolean isSucceed, String message);

}
