/*
 * Each entry in the data list describes a created task by its id, type, status, name and add time
 * string.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class UrlPageParseResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard{

        public int taskType;
        public int taskStatus;
        public String taskName;
        public String addTime;
        public long taskId;
    }
}
