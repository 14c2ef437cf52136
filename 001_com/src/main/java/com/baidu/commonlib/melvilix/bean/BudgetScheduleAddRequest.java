/*
 * Carries a new budget rule's times, reserved fields, type and parameter Map, plus the platform
 * and version fields from BaseRequest.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.Map;

public class BudgetScheduleAddRequest extends BaseRequest {
    public long startTime;
    public long endTime;
    public long reserved1; //预留字段，预算规则id
    public long reserved2;
    public int ruleType;
    public Map params;
}
