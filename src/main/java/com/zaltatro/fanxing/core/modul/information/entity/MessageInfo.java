/*
 * Entity for one message; SendMessageCallback builds these locally, and MessageAdapter shows
 * nickName, userLogo, addTime and content.
 */
package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class MessageInfo implements ProtocolEntity {
	
	public String nickName;
	public String userLogo;
	public long userId;
	public String content;
	public long addTime;
	public long fromUserId;
	public long kugouId;
	public long fromKugouId;
	public long messageId;
	
}
