/*
 * Pairs an integer event code with a payload of any type; both fields are public and mutable.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public final class UserEventMessage {
    public int code;
    public Object payload;

    public UserEventMessage(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
