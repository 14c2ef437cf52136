/*
 * Holds the user name, the typed security code and the session id for the security code check;
 * each is a String left null until set, and the setters take values unchecked.
 */
package com.baidu.melvilix.bean;

/**
 * Body of changePassword/verifySecurityCode.
 */
public class VerifySecurityCodeRequest {

    private String userName;
    private String securityCode;
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
