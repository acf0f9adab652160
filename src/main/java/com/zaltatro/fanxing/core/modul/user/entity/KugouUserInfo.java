/*
 * Holds one user record as a ProtocolEntity with a getter and setter for each of its eleven
 * fields: nickname, picture, username, token, score, sex, VIP type and several time strings.
 * Values are stored exactly as given, and the time fields stay strings that are never parsed here.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class KugouUserInfo implements ProtocolEntity {
    /**
     * Field names keep their underscores, and the accessors are named after them as they stand.
     */
    private String bip_begin_time;
    private String nickname;
    private String pic;
    private String reg_time;
    private int score;
    private int sex;
    private String token;
    private long userid;
    private String username;
    private String vip_end_time;
    private int vip_type;

    public String getBip_begin_time() {
        return bip_begin_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getReg_time() {
        return reg_time;
    }

    public int getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setBip_begin_time(String bip_begin_time) {
        this.bip_begin_time = bip_begin_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The setter takes an int and widens it into the long field, so only ids within int range can
     * be set through it, while getUserid returns the full long.
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }
}
