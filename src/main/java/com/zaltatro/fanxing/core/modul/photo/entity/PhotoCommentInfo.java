/*
 * Plain data for one photo comment; the helper reads photoDiscussId to delete it and nickName to
 * prefix a reply.
 */
package com.zaltatro.fanxing.core.modul.photo.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class PhotoCommentInfo implements ProtocolEntity {
	public int photoDiscussId;
	public int photoId;
	public int userId;
	public String nickName;
	public String userLogo;
	public String content;
	public int parentId;
	public long addTime;
	
}
