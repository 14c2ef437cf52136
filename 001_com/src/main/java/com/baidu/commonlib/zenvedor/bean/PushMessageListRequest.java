/*
 * Request data whose from field starts at 0 unless callers assign a value such as FROM_TYPE_APP
 * (2).
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class PushMessageListRequest implements INonProguard {

    public static final int FROM_TYPE_APP = 2;

    public int from;
}
