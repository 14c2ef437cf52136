/*
 * Holds a message id, site id and user id, all as ints, with plain accessors.
 */
package com.baidu.commonlib.businessbridge.bean;

public class MarkReadedData {
    /**
     * These ids are int, while MarkReadedRequest holds them as long, so copying a value from there
     * to here needs a narrowing cast.
     */
    private int msg_id;
    private int site_id;
    private int user_id;

    public int getMsg_id() {
        return msg_id;
    }

    public int getSite_id() {
        return site_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
