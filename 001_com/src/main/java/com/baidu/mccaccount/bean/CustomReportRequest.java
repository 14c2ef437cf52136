package com.baidu.mccaccount.bean;

import com.baidu.commonlib.INoProguard;

/**
 * 下载自定义中心报告
 */
public class CustomReportRequest  implements INoProguard {
    /**
     * Identifies the execution whose report is to be downloaded.
     */
    public String executionId;
}
