package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

/**
 * 任务中心-加入任务请求
 */

public class TaskHubCardAddTaskRequest extends BaseRequest {

    /**
     * 任务ID
     */
    public int taskId;
}
