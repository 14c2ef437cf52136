/*
 * Holds a response made of an int code, a text codeDetail and an int status; both ints read 0
 * until set and codeDetail stays null.
 */
package com.baidu.commonlib.melvilix.bean;

public class AdviceResponse {
    private int code;
    private String codeDetail;
    private int status;

    public int getCode() {
        return code;
    }

    public String getCodeDetail() {
        return codeDetail;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeDetail(String codeDetail) {
        this.codeDetail = codeDetail;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
