/*
 * Request data whose only field, from, defaults to 2; EmiUnreadListRequest inherits it.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class EmiUnreadNumReqeust implements INonProguard {
    public int from = 2;
}
