/*
 * Holds the fields of a sites request: an app id, a sign string and a time stamp, each with plain
 * accessors.
 */
package com.baidu.commonlib.businessbridge.bean;

public class GetSitesRequest {

    // app_id
    private int app_id;
    // sign
    private String sign;
    // time_stamp
    private long time_stamp;

    public int getApp_id() {
        return app_id;
    }

    public String getSign() {
        return sign;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    /**
     * app_id is an int here, while GetOldMsgRequest and MarkReadedRequest hold the same field as a
     * long.
     */
    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
