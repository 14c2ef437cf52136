/*
 * Request body naming a single user by id.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class BusinessUserRequest implements INonProguard {

    /**
     * ucid
     */
    public long userId;

}
