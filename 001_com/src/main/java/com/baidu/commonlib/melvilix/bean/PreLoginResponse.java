package com.baidu.commonlib.melvilix.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the preLogin call: retcode 0 when the account may go on to doLogin.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreLoginResponse {
    private int retcode;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
