/*
 * Mutable record of a seat grab: the seat number, the new occupant's name and logo, and the
 * displaced user's name and logo under the rob prefix. The class has only setters, so values are
 * filled in one at a time after construction and start as 0 or null.
 */
package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 有人抢到了贵宾席：座位号、抢到的人与被抢走座位的人
 */
public class SeatGrabEvent {

	private int seatId;
	private String userLogo;
	private String nickName;
	private String robNickName;
	private String robUserLogo;

	public void setSeatId(int seatId) {
		this.seatId = seatId;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRobNickName(String robNickName) {
		this.robNickName = robNickName;
	}

	public void setRobUserLogo(String robUserLogo) {
		this.robUserLogo = robUserLogo;
	}
}
