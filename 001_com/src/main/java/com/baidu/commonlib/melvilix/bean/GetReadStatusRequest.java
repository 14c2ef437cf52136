/*
 * Holds an int code, a username and an array of message ids for a read-status query.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetReadStatusRequest {
    private int code;
    /**
     * The primitive long array is stored by reference and is null until setMessageids is called.
     */
    private long[] messageids;
    private String username;

    public int getCode() {
        return this.code;
    }

    public long[] getMessageids() {
        return this.messageids;
    }

    public String getUsername() {
        return this.username;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessageids(long[] messageids) {
        this.messageids = messageids;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
