/*
 * Carries every Header field, APPDEVICEID included, plus the target account name set by setTarget.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 * 代操作子账户时的请求头，多一个 target（被操作的账户名）
 */
public class SubHeader extends Header {

    private String target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
