/*
 * Response to joining a task: each data entry pairs a task id with its subtask ids, and
 * getDataList hands back only the first entry.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 任务中心-加入任务返回
 */

public class TaskHubCardAddTaskResponse implements INonProguard {

    public List<Response> data;

    /**
     * Returns one entry, not a list: data.get(0), or null when data is empty as EmptyUtils judges
     * it or when its first element is null; later entries are ignored.
     */
    public Response getDataList() {
        if (!EmptyUtils.isEmpty(data) && data.size() > 0 && data.get(0) != null) {
            return data.get(0);
        }
        return null;
    }

    public static class Response implements INonProguard {

        /**
         * 任务ID
         */
        public int taskId;
        /**
         * 子任务列表
         */
        public List<SubTask> subTasks;
    }

    public static class SubTask implements INonProguard {

        /**
         * 子任务ID
         */
        public int subTaskId;

    }
}
