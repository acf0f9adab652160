package com.zaltatro.fanxing.core.modul.user.entity;

/**
 * Both flags are public and mutable, so callers may clear either one after construction.
 */
public final class UserStatePair {
    public int first = 0;
    public int second = 0;

    public UserStatePair(boolean needRefresh) {
        // both flags are set whatever the argument is
        first = 1;
        second = 1;
    }
}
