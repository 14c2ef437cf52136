/*
 * Carries only the user name, which stays null until setUserName is called.
 */
package com.baidu.melvilix.bean;

/**
 * Body of changePassword/getSecurityCode.
 */
public class GetSecurityCodeRequest {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
