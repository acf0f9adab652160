/*
 * Holds login credentials in one of two forms chosen by the constructor: third-party data (partner
 * id, openid, access token, unionid) or an account name and password. isThirdparty records which
 * form was used. There are no setters, so the form and values are fixed after construction, and
 * getters for the other form return null, or 0 for partnerid.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class UserData implements ProtocolEntity {
    private int partnerid;
    private String openid;
    private String accesstoken;
    private String unionid;
    /*
     * 标志是否是第三方用户，如果为false,则说明是自注册酷狗用户
     */
    private boolean isThirdparty;

    /*
     * 自注册酷狗用户的用户名
     */
    private String account;
    /*
     * 自注册酷狗用户 密码
     */
    private String password;

    /*
     * 第三方登录的用户信息
     * 
     * @param openid
     * 
     * @param accesstoken
     * 
     * @param unionid
     */
    public UserData(int partnerid, String openid, String accesstoken, String unionid) {
        this.partnerid = partnerid;
        this.openid = openid;
        this.accesstoken = accesstoken;
        this.unionid = unionid;
        // In this form account and password stay null.
        isThirdparty = true;
    }

    /*
     * 酷狗注册用户登录传用户名密码
     * 
     * @param account 酷狗注册用户的用户名
     *
     * @param password 酷狗注册用户的密码
     */
    public UserData(String account, String password) {
        this.account = account;
        this.password = password;
        // In this form partnerid stays 0 and openid, accesstoken and unionid stay null.
        isThirdparty = false;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getAccount() {
        return account;
    }

    public String getOpenid() {
        return openid;
    }

    public int getPartnerid() {
        return partnerid;
    }

    public String getPassword() {
        return password;
    }

    public String getUnionid() {
        return unionid;
    }

    public boolean isThirdparty() {
        return isThirdparty;
    }
}
