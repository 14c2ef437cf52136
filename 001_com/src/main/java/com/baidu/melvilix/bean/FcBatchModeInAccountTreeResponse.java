/*
 * Parsed answer to the batch request. getTaskId returns the first element's task id, or 0 when
 * data is null, is empty or starts with null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcBatchModeInAccountTreeResponse implements INonProguard {
    public List<Data> data;

    public long getTaskId() {
        if (data != null && data.size() > 0 && data.get(0) != null) {
            return data.get(0).taskId;
        }
        return 0L;
    }

    public static class Data implements INonProguard{
        public long taskId;
    }
}
