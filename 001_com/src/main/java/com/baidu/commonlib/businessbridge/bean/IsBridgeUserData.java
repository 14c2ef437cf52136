/*
 * Holds a user's bridge_status, a desc text, the user id and a valid_user value, all reached
 * through plain accessors.
 */
package com.baidu.commonlib.businessbridge.bean;

public class IsBridgeUserData {
    /**
     * The int fields default to 0, so a value that was never set can't be told apart from a real
     * 0.
     */
    private int bridge_status;
    private String desc;
    private int user_id;
    private int valid_user;

    public int getBridge_status() {
        return bridge_status;
    }

    public String getDesc() {
        return desc;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getValid_user() {
        return valid_user;
    }

    public void setBridge_status(int bridge_status) {
        this.bridge_status = bridge_status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setValid_user(int valid_user) {
        this.valid_user = valid_user;
    }
}
