package com.baidu.commonlib.melvilix.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the doLogin call: retcode (0 and 191 = logged in, 195 = SMS verification needed,
 * other codes = failure), the user's ucid and the session token st.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoLoginResponse {
    private int retcode;
    private long ucid;
    private String st;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public long getUcid() {
        return ucid;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
