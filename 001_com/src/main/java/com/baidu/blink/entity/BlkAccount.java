/*
 * Serializable account key: a user name plus an int auth type; toString prints them as name(type),
 * so user abc of type 2 gives abc(2).
 */
package com.baidu.blink.entity;

import java.io.Serializable;

public class BlkAccount implements Serializable {
    private String userName;
    private int authType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    @Override
    public String toString() {
        return userName + "(" + authType + ")";
    }
}
