package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

/**
 * 任务中心-金币领取请求
 */

public class TaskHubCardGetCoinsRequest extends BaseRequest {

    /**
     * 筛选金币过期时间
     */
    public int expireWindow = 7;
}
