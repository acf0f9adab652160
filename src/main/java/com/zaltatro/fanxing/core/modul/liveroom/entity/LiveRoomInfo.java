/*
 * Room data returned when entering a room and kept in LiveRoomHelper, whose checks read status,
 * viewerNum, roomManager, showId and mmInfo. The nested classes carry the performer, the stream
 * names and the list of socket addresses. Nothing is validated on arrival, so nested objects can
 * be null, and callers test mmInfo before reading it.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

/**
 * 进入房间返回的直播间信息：艺人、直播流、聊天socket地址与房间限制
 */
public class LiveRoomInfo implements ProtocolEntity {

	public int roomId;
	/** 1 直播中，0 休息 */
	public int status;
	public int viewerNum;
	/** 1 为本房间管理员（可禁言） */
	public int roomManager;
	/** 2 时公聊需要财富等级 limitValue */
	public int limitType;
	public int limitValue;
	/** 进入socket时带上的扩展信息 */
	public String ext;
	/** 节目（艺人访谈）的id */
	public long showId;
	public MmInfo mmInfo;
	public LiveData liveData;
	public List<SocketLidy> socketLidy;

	/**
	 * Performer data; userId is compared with the session's id to decide room ownership and the
	 * socket isMaster flag.
	 */
	public static class MmInfo {
		public long userId;
		public long kugouId;
		public String nickName;
		public String userLogo;
		public int starLevel;
	}

	public static class LiveData {
		public String liveClient;
		public String liveClient2;
		public String liveName;
	}

	public static class SocketLidy {
		public String ip;
		public int connet;
	}
}
