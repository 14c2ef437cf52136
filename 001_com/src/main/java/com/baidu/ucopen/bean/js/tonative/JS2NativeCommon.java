package com.baidu.ucopen.bean.js.tonative;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Message of the login page to the client (notify, logout): its type and the account's ucid.
 */
public class JS2NativeCommon implements INonProguard {
    public Integer type;
    public Long ucid;
}
