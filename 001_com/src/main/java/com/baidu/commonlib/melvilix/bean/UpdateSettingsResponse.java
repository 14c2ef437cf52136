/*
 * Response holder for a retcode and retmsg pair, both private with plain accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateSettingsResponse {

    /**
     * retcode : 0
     * retmsg : string
     */

    private Integer retcode;
    private String retmsg;

    /**
     * Returns an Integer, so callers must handle null when no retcode was set.
     */
    public Integer getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetcode(Integer retcode) {
        this.retcode = retcode;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

}
