/*
 * Receives a login outcome: either a failure message, or the user id and token.
 */
package com.zaltatro.fanxing.core.protocol.user;

public interface LoginListener {
    void onLoginFailed(String msg);

    void onLoginSuccess(int userId, String token);
}
