/*
 * Outcome of an account login; errorCode may be null when the failure came from the user-info
 * fetch.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

public interface LoginListener {

	void onSuccess(UserInfo userInfo);

	void onFailure(Integer errorCode, String errorMessage);

}
