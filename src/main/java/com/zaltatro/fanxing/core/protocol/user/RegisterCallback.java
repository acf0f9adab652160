/*
 * Receives the outcome of RegisterProtocol.register; the message passed to onFailure may be null.
 */
package com.zaltatro.fanxing.core.protocol.user;

import com.zaltatro.fanxing.core.modul.user.entity.KugouUserInfo;

/**
 * 注册的结果
 */
public interface RegisterCallback {

	void onSuccess(KugouUserInfo info);

	void onFailure(String errorMessage);
}
