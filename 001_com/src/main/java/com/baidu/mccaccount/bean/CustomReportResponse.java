/*
 * Response listing report results, each with preview and file URLs, an execution status string and
 * whether the result was cleaned.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class CustomReportResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public String previewUrl;

        public String fileUrl;

        public String executionStatus;
        public boolean isCleaned;
    }
}
