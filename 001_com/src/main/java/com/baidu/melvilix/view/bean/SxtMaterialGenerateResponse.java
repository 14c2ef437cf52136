/*
 * Data items give session and step fields and a go-back flag, plus a response body that wraps one
 * task record with its id, type, status, name, time and content.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class SxtMaterialGenerateResponse implements INonProguard {
    public List<DataItem> data;

    public static class DataItem implements INonProguard {
        public ResponseBody response;
        public String sessionId;
        public String stepField;
        public String prevStepField;
        public boolean allowPreviousStep;
    }

    public static class ResponseBody implements INonProguard {
        /**
         * This field is a TaskType object that has its own int taskType, so the int is read as
         * response.taskType.taskType.
         */
        public TaskType taskType;


    }

    public static class TaskType implements INonProguard {
        public String addTime;
        public int taskType;
        public long taskId;
        public String content;
        public int taskStatus;
        public String taskName;
    }

}
