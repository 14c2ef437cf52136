/*
 * Parsed answer to a batch task query. Both accessors read only the first element of data, and
 * they return a sentinel value when the list is null, is empty or starts with null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcBatchAsyncTaskInfoResponse implements INonProguard {
    /*
{
    "data": [
        {
            "taskId": 29780003,
            "status": 3,
            "processRate": 0,
            "result": null
        }
    ],
    "meta": {
        "cosTime": {
            "selfCost": 3,
            "totalCost": 10
        },
        "detailErrors": [],
        "errors": [],
        "outThreadID": 0,
        "runLogID": 29379400
    }
}

     */
    public List<Data> data;

    public int getStatus() {
        if (data != null && data.size() > 0 && data.get(0) != null) {
            return data.get(0).status;
        }
        // -1 signals that no status came back, so callers can tell it apart from a returned row.
        return -1;
    }

    public long getTaskId() {
        if (data != null && data.size() > 0 && data.get(0) != null) {
            return data.get(0).taskId;
        }
        // 0 stands for no task id.
        return 0L;
    }

    public static class Data implements INonProguard {
        public long taskId;
        public int status;
        public double processRate;
    }
}
