/*
 * Adds an int ruleType and an int enable value to the platform and version fields inherited from
 * BaseRequest.
 */
package com.baidu.commonlib.melvilix.bean;

public class AutoRuleRequest extends BaseRequest {
    public int ruleType;
    public int enable;

}
