package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * 电汇信息获取请求
 */
public class TelegraphicTransferInfoRequest implements INoProguard {

    /*用户id*/
    public long uid;
}
