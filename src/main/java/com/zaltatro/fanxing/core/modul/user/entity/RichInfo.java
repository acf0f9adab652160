/*
 * Holds rich-level progress: the experience values of the current and next level, the icon URLs of
 * both levels, and the user's own experience value. The fields are public and can also be read
 * through getters, and toString prints all five.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 富豪类
 */
public class RichInfo implements ProtocolEntity {

    /**
     * 当前富豪等级所需经验值
     */
    public long richCurValue;
    /**
     * 当前富豪等级图标url 
     */
    public String richCurIcon;
    /**
     * 下个富豪等级所需经验值
     */
    public long richNextValue;
    /**
     * 下个富豪等级图标url 
     */
    public String richNextIcon;
    /**
     * 富豪经验值
     */
    public double richValue;


    public String getRichCurIcon() {
        return richCurIcon;
    }

    public long getRichCurValue() {
        return richCurValue;
    }

    public String getRichNextIcon() {
        return richNextIcon;
    }

    public long getRichNextValue() {
        return richNextValue;
    }

    /**
     * The experience value is a double, while both level thresholds are longs.
     */
    public double getRichValue() {
        return richValue;
    }

    @Override
    public String toString() {
        // Icon strings are printed in single quotes and numbers bare; for example richCurValue 100
        // and richCurIcon "a" give "RichInfo{richCurValue=100, richCurIcon='a', ...".
        return "RichInfo{" + "richCurValue=" + richCurValue + ", richCurIcon='" + richCurIcon + '\''
                + ", richNextValue=" + richNextValue + ", richNextIcon='" + richNextIcon + '\'' + ", richValue="
                + richValue + '}';
    }
}
