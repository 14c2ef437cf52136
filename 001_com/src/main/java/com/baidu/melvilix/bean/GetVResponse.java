/*
 * Holds one boolean status flag, false until set through setUserVStatus.
 */
package com.baidu.melvilix.bean;

public class GetVResponse {
    private boolean userVStatus;

    public boolean isUserVStatus() {
        return userVStatus;
    }

    public void setUserVStatus(boolean userVStatus) {
        this.userVStatus = userVStatus;
    }

}
