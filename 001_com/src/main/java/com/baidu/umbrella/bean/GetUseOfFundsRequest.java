/*
 * Request holding a single long uid whose fund usage is queried.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 账户资金使用情况请求信息
 */
public class GetUseOfFundsRequest implements INonProguard{
    public long uid;
}
