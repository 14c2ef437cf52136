/*
 * Page request for users, by offset and limit.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * icrm 获取分页用户
 */
public class MccUserRequest implements INonProguard {
    public int offset;
    public int limit;
}
