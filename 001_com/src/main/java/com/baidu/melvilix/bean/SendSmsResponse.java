package com.baidu.melvilix.bean;

/**
 * Reply of the first phone verification step; retcode 0 means the SMS was sent.
 */
public class SendSmsResponse {

    private int retcode;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
