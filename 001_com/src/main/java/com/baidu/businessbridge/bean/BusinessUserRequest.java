/*
 * Carries only a user id, a long that stays 0 if unset.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class BusinessUserRequest implements INonProguard {
    public long userId;
}
