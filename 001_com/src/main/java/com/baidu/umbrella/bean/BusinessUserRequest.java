package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Request body carrying only a ucid.
 */
public class BusinessUserRequest implements INoProguard {

    /**
     * ucid
     */
    public long userId;

}
