/*
 * Holds one boolean userVStatus, false until setUserVStatus is called.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetVResponse {
    private boolean userVStatus;

    public boolean isUserVStatus() {
        return userVStatus;
    }

    public void setUserVStatus(boolean userVStatus) {
        this.userVStatus = userVStatus;
    }
}
