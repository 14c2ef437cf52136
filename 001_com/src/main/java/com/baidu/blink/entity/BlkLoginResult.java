/*
 * Serializable result of a login: an int status, a reserved string, the nickname, token and uid as
 * strings, and msgId as a BigInteger, which keeps ids above Long.MAX_VALUE intact. Every field
 * starts as null or 0 and is filled only through its setter; none is checked.
 */
package com.baidu.blink.entity;

import java.io.Serializable;
import java.math.BigInteger;

public class BlkLoginResult implements Serializable {
    private int status;
    private String reserved;
    private String nickName;
    private String token;
    private String uid;
    private BigInteger msgId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public BigInteger getMsgId() {
        return msgId;
    }

    public void setMsgId(BigInteger msgId) {
        this.msgId = msgId;
    }
}
