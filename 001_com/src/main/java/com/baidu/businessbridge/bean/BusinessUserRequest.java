package com.baidu.businessbridge.bean;

import com.baidu.commonlib.INoProguard;

public class BusinessUserRequest implements INoProguard {
    public long userId;
}
