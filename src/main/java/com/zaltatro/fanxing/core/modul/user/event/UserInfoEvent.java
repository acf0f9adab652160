/*
 * Carries a dialog-style event: type and status codes plus a title, content and two button texts,
 * all as public fields.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public final class UserInfoEvent {
    public int type;
    public int status;
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
}
