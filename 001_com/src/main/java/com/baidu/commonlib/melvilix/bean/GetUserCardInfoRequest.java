/*
 * Holds a boxed id, null until set, and a boolean bolFlag that defaults to false.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetUserCardInfoRequest {
    private Long id;
    private boolean bolFlag;

    public Long getId() {
        return this.id;
    }

    public boolean isBolFlag() {
        return this.bolFlag;
    }

    public void setBolFlag(boolean bolFlag) {
        this.bolFlag = bolFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
