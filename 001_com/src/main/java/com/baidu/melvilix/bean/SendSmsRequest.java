package com.baidu.melvilix.bean;

/**
 * Body of the first phone verification step (method 107): the mobile number and the session.
 */
public class SendSmsRequest {

    private String strMobile;
    private long ucid;
    private String st;

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public long getUcid() {
        return ucid;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
