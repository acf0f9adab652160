/*
 * Immutable result of one share attempt, posted on the event bus so subscribers can read status
 * and msg.
 */
package com.zaltatro.fanxing.core.common.share;

/**
 * 分享结果：status 0 成功，1 失败（msg为原因），2 取消
 */
public final class ShareEvent {

	public final int status;
	public final String msg;

	public ShareEvent(int status, String msg) {
		this.status = status;
		this.msg = msg;
	}
}
