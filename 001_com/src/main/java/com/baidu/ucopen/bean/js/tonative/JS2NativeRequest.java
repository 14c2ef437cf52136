package com.baidu.ucopen.bean.js.tonative;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Request of the login page to the client (requestNative): the action it asks for.
 */
public class JS2NativeRequest implements INonProguard {
    public String action;
}
