/*
 * Request holder with an int code, an array of message ids and a user name; nothing is checked, so
 * the code defaults to 0 and the array and name to null.
 */
package com.baidu.melvilix.bean;

public class GetReadStatusRequest {
    private int code;

    private long[] messageids;

    private String username;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long[] getMessageids() {
        return messageids;
    }

    public void setMessageids(long[] messageids) {
        this.messageids = messageids;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
