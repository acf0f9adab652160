/*
 * Holds a user profile as a protocol entity. It covers coin balance, follower and following
 * counts, identity and account names, avatar URLs, room and online data, and level data with
 * nested RichInfo, StarInfo and a PhotoInfo list. Fields are private and read through getters.
 * Only coin, isLook, location, nickName, sex, userLogoM and vip have setters, so only these can be
 * changed from outside.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

public class UserInfo implements ProtocolEntity {
    /**
     * 剩余酷币
     */
    private double coin;
    /**
     * 星座名称
     */
    private String constellation;
    /**
     * 粉丝数
     */
    private int fansCount;
    /**
     * 关注数
     */
    private int followCount;
    /**
     * //若有礼物显示
     */
    private int isGift;
    /**
     * //是否被看过
     */
    private int isLook;
    /**
     * 对应的酷狗ID
     */
    private long kugouId;
    /**
     * 最近开播
     */
    private long lastLiveTime;
    /**
     * 直播次数
     */
    private String liveTimes;
    /**
     * 所在地
     */
    private String location;
    /**
     * 消息数量
     */
    private int messageCount;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 照片列表
     */
    private List<PhotoInfo> photoInfoList;
    /**
     * 富豪等级
     */
    private RichInfo richInfo;
    /**
     * Stored apart from richInfo; nothing in this class keeps the level and the nested object
     * consistent.
     */
    private int richLevel;
    /**
     * 房间号
     */
    private int roomId;
    /**
     * 用户性别(0,1,2)
     */
    private int sex;
    /**
     * 星卡
     */
    private int starCard;
    /**
     * 星等级
     */
    private StarInfo starInfo;
    /**
     * Like richLevel, this is kept apart from starInfo and is not derived from it.
     */
    private int starLevel;
    /**
     * 0或1 在线状态
     */
    private int status;
    /**
     * 用户ID
     */
    private long userId;
    /**
     * 小头像
     */
    private String userLogo;
    /**
     * 大图
     */
    private String userLogoM;
    /**
     * 用户账号（不一定显示）
     */
    private String userName;
    private int vip;

    public double getCoin() {
        return coin;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getIsGift() {
        return isGift;
    }

    public int getIsLook() {
        return isLook;
    }

    public long getKugouId() {
        return kugouId;
    }

    public String getLiveTimes() {
        return liveTimes;
    }

    public String getLocation() {
        return location;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored list itself rather than a copy, and null if no list was ever filled in.
     */
    public List<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    /**
     * Null when the record carried no rich data; callers check before reading its fields.
     */
    public RichInfo getRichInfo() {
        return richInfo;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSex() {
        return sex;
    }

    public int getStarCard() {
        return starCard;
    }

    /**
     * Null when the record carried no star data, as with getRichInfo.
     */
    public StarInfo getStarInfo() {
        return starInfo;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserLogoM() {
        return userLogoM;
    }

    public String getUserName() {
        return userName;
    }

    public int getVip() {
        return vip;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserLogoM(String userLogoM) {
        this.userLogoM = userLogoM;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
