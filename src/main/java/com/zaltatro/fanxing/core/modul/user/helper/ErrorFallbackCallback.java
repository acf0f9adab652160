/*
 * Response handler for the profile update sent after registration: on success it refetches the
 * current user, while no-network and failure results are dropped without notice.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class ErrorFallbackCallback extends ResponseCallback {

	final RegisterManager manager;

	ErrorFallbackCallback(RegisterManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onNoNetwork() {

	}

	@Override
	public final void onFailure(Integer responseCode, String errorMessage) {

	}

	@Override
	public final void onSuccess(String message) {
		// With a null callback the refetch only replaces the session user and posts event 259.
		UserHelper.fetchCurrentUser(manager.context, null);
	}
}
