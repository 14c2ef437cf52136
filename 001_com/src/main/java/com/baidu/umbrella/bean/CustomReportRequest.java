/*
 * Request extending BaseRequest that adds a single executionId string to what the base class
 * sends.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class CustomReportRequest extends BaseRequest implements INonProguard{
    public String executionId;

}
