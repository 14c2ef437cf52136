/*
 * Holds an array of supArea strings, an int uid, a pwd string, an int status and a uid2 string,
 * all behind plain accessors. The supArea setter stores the array reference it is given and the
 * getter returns that same array, so a change through either reference shows in both.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class BankCollectingInfo implements Serializable {
    private String[] supArea;
    private int uid;
    private String pwd;
    private int status;
    private String uid2;

    public String getPwd() {
        return pwd;
    }

    public int getStatus() {
        return status;
    }

    public String[] getSupArea() {
        return supArea;
    }

    public int getUid() {
        return uid;
    }

    public String getUid2() {
        return uid2;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupArea(String[] supArea) {
        this.supArea = supArea;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUid2(String uid2) {
        this.uid2 = uid2;
    }

}
