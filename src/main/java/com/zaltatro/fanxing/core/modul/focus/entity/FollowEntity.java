/*
 * Response entity for a follow-status check; FollowStatusCallback treats isFollow == 1 as
 * following.
 */
package com.zaltatro.fanxing.core.modul.focus.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class FollowEntity implements ProtocolEntity {
	public int isFollow = 0;
}
