/*
 * Carries the fields of a request for older messages: app, site and user ids, a starting message
 * id, a time stamp and a sign string. Each field is set and read through plain accessors with no
 * validation.
 */
package com.baidu.commonlib.businessbridge.bean;

/**
 * Every numeric field is a primitive long, so one never set reads as 0 rather than null. The sign
 * is stored exactly as given; nothing in this class computes it from the other fields or checks it
 * against the time stamp.
 */
public class GetOldMsgRequest {

    // app_id
    private long app_id;

    // 请求开始的 未读消息id
    private long msg_id;

    // sign
    private String sign;

    // site_id
    private long site_id;

    // time_stamp
    private long time_stamp;

    // user_id
    private long user_id;

    public long getApp_id() {
        return app_id;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public String getSign() {
        return sign;
    }

    public long getSite_id() {
        return site_id;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setApp_id(long app_id) {
        this.app_id = app_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSite_id(long site_id) {
        this.site_id = site_id;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

}
