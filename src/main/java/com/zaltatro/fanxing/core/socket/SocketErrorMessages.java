/*
 * Maps a room command error number to a user-facing text that ends with the number in parentheses.
 */
package com.zaltatro.fanxing.core.socket;

/**
 * 房间socket命令失败（901）的错误号对应的提示
 */
public final class SocketErrorMessages {

	public static String getMessage(String errorNo) {
		// Comparing against the literal first means a null errorNo falls through to the generic
		// text, with null shown in the parentheses.
		if ("608".equals(errorNo) || "609".equals(errorNo) || "610".equals(errorNo) || "615".equals(errorNo)) {
			return "与房间的连接已断开(" + errorNo + ")";
		}
		if ("613".equals(errorNo) || "614".equals(errorNo)) {
			return "房间已关闭(" + errorNo + ")";
		}
		return "操作失败(" + errorNo + ")";
	}
}
