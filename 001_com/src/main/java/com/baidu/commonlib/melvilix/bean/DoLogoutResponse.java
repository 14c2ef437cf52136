package com.baidu.commonlib.melvilix.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the doLogout call: retcode 0 when the session was closed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoLogoutResponse {
    private int retcode;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
