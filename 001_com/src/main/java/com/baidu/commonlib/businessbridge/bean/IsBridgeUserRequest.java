/*
 * Holds the app id, sign, time stamp and user id for a bridge-user query, with plain accessors and
 * no validation.
 */
package com.baidu.commonlib.businessbridge.bean;

/**
 * app_id and user_id are ints here, unlike the long ids in MarkReadedRequest, so a user id above
 * 2147483647 can't be carried.
 */
public class IsBridgeUserRequest {
    // app_id
    private int app_id;
    // sign
    private String sign;
    // time_stamp
    private long time_stamp;
    // user_id
    private int user_id;

    public int getApp_id() {
        return app_id;
    }

    public String getSign() {
        return sign;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
