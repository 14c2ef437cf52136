package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * 账户资金使用情况请求信息
 */
public class GetUseOfFundsRequest implements INoProguard{
    /**
     * Account user id whose fund usage is requested.
     */
    public long uid;
}
