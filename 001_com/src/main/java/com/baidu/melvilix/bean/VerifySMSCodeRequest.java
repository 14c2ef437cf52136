/*
 * Holds the user name, the SMS code the user entered and the session id for the verify step; every
 * field is a String that stays null until its setter is called.
 */
package com.baidu.melvilix.bean;

/**
 * Body of changePassword/verifySMSCode.
 */
public class VerifySMSCodeRequest {

    private String userName;
    private String smsCode;
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
