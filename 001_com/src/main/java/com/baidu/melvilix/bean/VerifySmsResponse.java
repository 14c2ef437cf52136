package com.baidu.melvilix.bean;

/**
 * Reply of the second phone verification step; retcode 0 means the code was right.
 */
public class VerifySmsResponse {

    private int retcode;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }
}
