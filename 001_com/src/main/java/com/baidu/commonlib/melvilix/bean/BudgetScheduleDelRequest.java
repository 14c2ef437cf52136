/*
 * Names a rule by its ruleId, on top of the platform and version fields from BaseRequest.
 */
package com.baidu.commonlib.melvilix.bean;

public class BudgetScheduleDelRequest extends BaseRequest {
    public long ruleId;
}
