package com.zaltatro.fanxing.core.protocol.user;

/**
 * 第三方登录的结果，与LoginResponseHandler交出的LoginListener相同
 */
public interface OpenPlatLoginCallback extends LoginListener {
}
