/*
 * Serializable request parameters for fetching new-message counts, with snake_case field names.
 * msg_id and site_id are boxed Longs that stay null until set, while the primitive fields default
 * to 0.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;

/**
 * 获取新消息数的请求参数bean
 */
public class GetNewMsgCountRequest implements Serializable {
    private static final long serialVersionUID = -2320395184822187335L;
    private long time_stamp; //时间戳
    private int app_id; //AppId
    private long user_id; //userID
    private String sign; //签名
    /**
     * Boxed, so it can be null; unboxing a null result of getMsg_id into a long throws
     * NullPointerException.
     */
    private Long msg_id; //消息id参数
    private Long site_id; //计划ID

    public int getApp_id() {
        return app_id;
    }

    public Long getMsg_id() {
        return msg_id;
    }

    public String getSign() {
        return sign;
    }

    public Long getSite_id() {
        return site_id;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setMsg_id(Long msg_id) {
        this.msg_id = msg_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSite_id(Long site_id) {
        this.site_id = site_id;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
