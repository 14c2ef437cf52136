package com.baidu.melvilix.bean;

/**
 * Body of the second phone verification step (method 108): the code the user typed and the session.
 */
public class VerifySmsRequest {

    private String code;
    private long ucid;
    private String st;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
