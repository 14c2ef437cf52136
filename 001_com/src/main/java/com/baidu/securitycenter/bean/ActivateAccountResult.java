package com.baidu.securitycenter.bean;

/**
 * Result of a successful account activation: the ucid bound to the token.
 */
public class ActivateAccountResult {

    private String ucid;

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }
}
