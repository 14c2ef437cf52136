package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

/**
 * 任务中心-任务列表请求
 */

public class TaskHubCardGetTasksRequest extends BaseRequest {

    /**
     * 是否获取历史任务
     */
    public Boolean isHistory = false;
}
