/*
 * Each record in the data list describes a task by id, type, stage, status, names and time.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetFcTaskResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard{
        public int taskStatus;
        /**
         * addTime is kept as a string, not a parsed date.
         */
        public String addTime;
        public String extraInfo;
        public int taskType;
        public long optId;
        public int taskStage;
        public int materialType;
        public long taskId;
        public String sessionId;
        public String taskProgressDesc;
        /**
         * Past stages are kept as a list of boxed Integers, separate from the single current
         * taskStage.
         */
        public List<Integer> successTaskStages;
        public String taskName;
        /**
         * content and extraInfo are raw strings, and any structure inside them is not modelled
         * here.
         */
        public String content;
    }
}
