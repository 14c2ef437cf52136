/*
 * Carries the same fields as BudgetScheduleAddRequest plus a ruleId, along with the platform and
 * version fields from BaseRequest.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.Map;

public class BudgetScheduleUptRequest  extends BaseRequest {
    public long ruleId;
    public long startTime;
    public long endTime;
    public long reserved1; //预留字段，预算规则id
    public long reserved2;
    public int ruleType;
    public Map params;





}
