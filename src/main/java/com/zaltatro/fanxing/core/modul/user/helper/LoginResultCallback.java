/*
 * Final login outcome given to callers of UserHelper's login methods, with only a message on
 * failure.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

public interface LoginResultCallback {

	void onSuccess(UserInfo userInfo);

	void onFailure(String message);
}
