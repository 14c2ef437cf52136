/*
 * A BLink account record holding login credentials, profile fields, session data such as sessionId
 * and token, and a Server configuration. The command classes read its account, eid, authType and
 * userStatus to build the protocol's user. getConfigString turns the configuration into JSON for
 * the network service.
 */
package com.baidu.blink.model;

import com.google.gson.Gson;

import java.util.UUID;

/** A BLink account as the user table keeps it; isLogin is 1 logged in, 2 logged out, 3 kicked out. */
public class User {
    public String account;
    public String password;
    public boolean isRememberPassword;
    public boolean isHide;
    public String nickname;
    public String name;
    public String personalComment;
    public int sex;
    public int userStatus;
    public String birthday;
    public String head;
    public String email;
    public String phone;
    public long lastLoginTime;
    public int isLogin;
    public String sessionId;
    public String versionType;
    public String siteids;
    public String token;
    /**
     * Read and written through getConfig and setConfig. It may be null, and getConfigString then
     * returns null.
     */
    public Server urlConfig;
    public String fileToken;
    private String uid;
    private int eid;
    private int authType;
    private int serveType;
    private String reserve;

    /**
     * Each call returns a new random UUID string (36 characters with hyphens), so tokens from
     * separate calls differ.
     */
    public static String getRandomFielToken() {
        return UUID.randomUUID().toString();
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getServeType() {
        return serveType;
    }

    public void setServeType(int serveType) {
        this.serveType = serveType;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public Server getConfig() {
        return urlConfig;
    }

    public void setConfig(Server urlConfig) {
        this.urlConfig = urlConfig;
    }

    /** The server configuration as JSON, as the network service reads it from its intent. */
    public String getConfigString() {
        // A new Gson instance writes the Server's serverAddress and serverPort as a JSON object. A
        // missing configuration stays null rather than becoming the text null.
        return urlConfig == null ? null : new Gson().toJson(urlConfig);
    }
}
