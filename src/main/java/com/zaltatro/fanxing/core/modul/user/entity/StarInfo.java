/*
 * Holds star-level progress: the current and next level values, their icons, and the star
 * experience value. All fields are public with no getters, and toString lists all five.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class StarInfo implements ProtocolEntity {

    /**
     * 当前星的经验值
     */
    public long starCurValue;
    /**
     * 当前星的图标
     */
    public String starCurIcon;
    /**
     * 下一个星的经验值
     */
    public long starNextValue;
    /**
     * 下一个星的图标 
     */
    public String starNextIcon;
    /**
     * 星的经验值
     */
    public double starValue;

    @Override
    public String toString() {
        // Follows the same format as RichInfo: icons in single quotes, and starValue printed as a
        // double, such as 12.5.
        return "StarInfo{" + "starCurValue=" + starCurValue + ", starCurIcon='" + starCurIcon + '\''
                + ", starNextValue=" + starNextValue + ", starNextIcon='" + starNextIcon + '\'' + ", starValue="
                + starValue + '}';
    }
}
