/*
 * Receives the results of the profile dialogs: the chosen sex label, a validated nickname, and a
 * location string joined from two parts.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

public interface UpdateCallback {
    public void onSexSelected(String sex);

    public void onNicknameChanged(String nickname);

    public void onLocationSelected(String location);
}
