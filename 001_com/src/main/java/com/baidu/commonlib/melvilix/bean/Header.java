/*
 * Plain holder of request header fields, set and read through accessors; SubHeader extends it with
 * a target account.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 * 请求头 {"username":..,"password":<会话ID>,"token":..}；APPDEVICEID 为设备标识
 */
public class Header {

    /**
     * Public field with no getter or setter, unlike username, password and token below.
     */
    public String APPDEVICEID;

    private String username;
    private String password;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * 登录后这里放的是会话ID
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
