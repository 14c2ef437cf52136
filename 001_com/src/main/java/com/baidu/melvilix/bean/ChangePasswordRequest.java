/*
 * A plain holder for the password change body, with four string fields that stay null until set.
 */
package com.baidu.melvilix.bean;

/**
 * Body of changePassword/change: the new password with the token from the SMS step.
 */
public class ChangePasswordRequest {

    private String userName;
    private String password;
    private String token;
    /**
     * Filled only through its setter; nothing in this class derives it from the other fields.
     */
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
