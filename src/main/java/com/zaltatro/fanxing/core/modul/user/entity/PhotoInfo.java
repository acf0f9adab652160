/*
 * Carries one photo's id, name, full and thumbnail URLs, and its discussion count.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class PhotoInfo implements ProtocolEntity {
    /**
     * Starts at -1 rather than 0 until a value is assigned.
     */
    public int discussCount = -1;
    public int photoId;
    public String photoName;
    public String url;
    public String urlThumb;
}
