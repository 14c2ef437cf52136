/*
 * MCC account flag request. The constructor fixes client to "android", while appid and utype stay
 * null until the caller sets them.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * MCC账户身份校验，获取pageSession
 */

public class MccAccountFlagRequest implements INonProguard{
    public String client;
    public String appid;
    public String utype;

    public MccAccountFlagRequest() {
        client = "android";
    }
}
