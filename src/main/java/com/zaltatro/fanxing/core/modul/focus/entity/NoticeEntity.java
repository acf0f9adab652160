/*
 * Response entity that carries an isNotice flag, which defaults to 0.
 */
package com.zaltatro.fanxing.core.modul.focus.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class NoticeEntity implements ProtocolEntity {
	public int isNotice = 0;
}
