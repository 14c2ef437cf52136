/*
 * Response extending the drpt BaseResponse. Its data list holds one entry per execution, with an
 * execution status, a file URL, a preview URL and an isCleaned flag.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.drpt.BaseResponse;

import java.util.List;

public class CustomReportResponse extends BaseResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public String executionStatus;
        public String fileUrl;
        public String previewUrl;
        public boolean isCleaned;

    }
}
