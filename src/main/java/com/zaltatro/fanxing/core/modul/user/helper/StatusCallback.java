/*
 * Plain success-or-message outcome, used here for the password change result.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

public interface StatusCallback {

	void onSuccess();

	void onFailure(String message);
}
