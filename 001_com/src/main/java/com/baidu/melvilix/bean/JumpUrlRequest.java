/*
 * Flat request bean of public fields: a target URL, several int app, client and user ids, and
 * three strings.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class JumpUrlRequest implements INonProguard {
    public String targeturl;

    public int clientid;

    public int srcappid;

    public int aimappid;

    public int ucid;

    public String st;

    public String devicecode;

    public String ip;
}
