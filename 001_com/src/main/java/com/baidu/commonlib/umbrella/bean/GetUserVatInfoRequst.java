package com.baidu.commonlib.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * 获取用户开票信息 请求参数
 *
 */

public class GetUserVatInfoRequst implements INoProguard {

    /** 用户ID */
    public long userId;

}
