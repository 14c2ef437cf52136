package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class UrlPageParseResponse implements INoProguard {
    public List<Data> data;

    /**
     * Has the same task fields as SxtMaterialGenerateResponse.TaskType, except content.
     */
    public static class Data implements INoProguard{

        public int taskType;
        public int taskStatus;
        public String taskName;
        public String addTime;
        public long taskId;
    }
}
