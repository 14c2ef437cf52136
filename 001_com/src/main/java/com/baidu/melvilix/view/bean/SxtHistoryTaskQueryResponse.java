/*
 * Each entry carries a step field, a session id, a running-task flag, and a record with the task
 * content, the previous step field and a go-back flag.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class SxtHistoryTaskQueryResponse implements INonProguard {

    public List<DataItem> data;

    /**
     * haveRunningTask is a boxed Boolean, so it can be null and must be checked before unboxing,
     * unlike the primitive allowPreviousStep.
     */
    public static class DataItem implements INonProguard {
        /**
         * 毛坯词任务记录
         */
        public RecordContent recordContent;

        /**
         * 是否有正在执行的一键创建任务
         */
        public Boolean haveRunningTask;

        public String stepField;

        public String sessionId;

    }

    public static class RecordContent implements INonProguard {

        /**
         * 任务内容
         */
        public String content;

        /**
         * 是否允许前端返回上一步
         */
        public boolean allowPreviousStep;

        /**
         * 具体子任务类型
         */
        public String prevStepField;
    }
}
