/*
 * Builds a SystemMsg from a command number and raw text; roomid and time stay unset.
 */
package com.zaltatro.fanxing.core.socket.entity;

import org.json.JSONObject;

/**
 * 系统消息：99为服务器发来的文字，其它命令取content里的msg
 */
public class SystemMsg extends SocketEntity {

	public String content;

	/**
	 * 解析不出文字时content为空
	 */
	public static SystemMsg parse(int cmd, String text) {
		SystemMsg msg = new SystemMsg();
		msg.cmd = cmd;
		if (cmd == 99) {
			msg.content = text;
		} else {
			try {
				// For {"content":{"msg":"hi"}} the result is "hi". A content that is not an object
				// gives null, a missing msg gives "", and bad JSON leaves content null.
				Object content = new JSONObject(text).opt("content");
				msg.content = content instanceof JSONObject ? ((JSONObject) content).optString("msg") : null;
			} catch (Exception e) {
			}
		}
		return msg;
	}
}
