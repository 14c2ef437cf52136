package com.baidu.commonlib.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 获取用户开票信息 请求参数
 *
 */

public class GetUserVatInfoRequst implements INonProguard {

    /** 用户ID */
    public long userId;

}
