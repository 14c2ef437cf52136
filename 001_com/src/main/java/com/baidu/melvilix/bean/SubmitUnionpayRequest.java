/*
 * Serializable request with a user id string, an amount held as a float and a session id string.
 * All three are exposed through plain getters and setters, and none is validated here.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class SubmitUnionpayRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private float fund;
    private String sessionId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public float getFund() {
        return fund;
    }

    public void setFund(float fund) {
        this.fund = fund;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
