/*
 * Request that names, by executionId, the report execution whose download is wanted.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 下载自定义中心报告
 */
public class CustomReportRequest  implements INonProguard {
    public String executionId;
}
