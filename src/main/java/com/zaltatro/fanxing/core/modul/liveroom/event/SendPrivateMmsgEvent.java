/*
 * Immutable private message; LiveRoomActivity code 902 parses target.userId as a long and sends it
 * with target.userName and the message text.
 */
package com.zaltatro.fanxing.core.modul.liveroom.event;

import com.zaltatro.fanxing.core.modul.liveroom.entity.ChatTargetEntity;

/**
 * 发给一个人的私聊
 */
public class SendPrivateMmsgEvent {

	public final ChatTargetEntity target;
	public final String message;

	public SendPrivateMmsgEvent(ChatTargetEntity target, String message) {
		this.target = target;
		this.message = message;
	}
}
