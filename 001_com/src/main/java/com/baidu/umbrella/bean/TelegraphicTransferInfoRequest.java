package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 电汇信息获取请求
 */
public class TelegraphicTransferInfoRequest implements INonProguard {

    /*用户id*/
    public long uid;
}
