package com.baidu.securitycenter.bean;

/**
 * Result code of a security-centre task; 0 means success.
 */
public class ReturnCode {

    private int code;

    public ReturnCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
