/*
 * Holds a user id and an isNew flag, each with a getter and setter.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class UserIdInfo implements ProtocolEntity {
    /**
     * The flag is an int rather than a boolean, so callers compare it to a number.
     */
    private int isNew;
    private long userId;

    public int getIsNew() {
        return isNew;
    }

    public long getUserId() {
        return userId;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
