/*
 * Payment submission body: an amount as a float, a session id, a user id and a source type.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class SubmitUnionpayRequest implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * A float holds about seven significant digits, so very large amounts lose their smallest
     * units.
     */
    private float fund;
    private String sessionId;
    private String uid;
    /**
     * Public, with a default of 12 and no accessors; callers change it by direct assignment.
     */
    public int srcType = 12;
    public float getFund() {
        return fund;
    }
    public String getSessionId() {
        return sessionId;
    }
    public String getUid() {
        return uid;
    }
    public void setFund(float fund) {
        this.fund = fund;
    }
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    
}
