/*
 * Carries a user's coin balance, live status, count of managed rooms, nickname, id and avatar as
 * public fields.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 虚拟币
 */
public class UserCoin implements ProtocolEntity {
    /**
     * The balance is a double, not an integer count.
     */
    public double coin;
    /**
     * 直播状态
     */
    public int liveStatus;
    /**
     * 管理房间数
     */
    public int managerRooms;
    public String nickName;
    public long userId;
    /**
     * 用户头像
     */
    public String userLogoM;
}
