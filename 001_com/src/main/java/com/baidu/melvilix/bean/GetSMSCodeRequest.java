/*
 * Plain holder of the user name, phone number and session id for the SMS code request; each field
 * is null until set, and the setters store values as given, without checks.
 */
package com.baidu.melvilix.bean;

/**
 * Body of changePassword/getSMSCode.
 */
public class GetSMSCodeRequest {

    private String userName;
    private String phone;
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
