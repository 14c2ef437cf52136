/*
 * Holds a ucname string and a long stime. Both are set together by the constructor and can be read
 * or replaced afterwards through the getters and setters.
 */
package com.baidu.commonlib.securitycenter.bean;

public class CheckBindRequest{

    private String ucname;
    private long stime;
    
    public CheckBindRequest(String ucname, long stime) {
        super();
        this.ucname = ucname;
        this.stime = stime;
    }
    public String getUcname() {
        return ucname;
    }
    public void setUcname(String ucname) {
        this.ucname = ucname;
    }
    public long getStime() {
        return stime;
    }
    public void setStime(long stime) {
        this.stime = stime;
    }
    
}
