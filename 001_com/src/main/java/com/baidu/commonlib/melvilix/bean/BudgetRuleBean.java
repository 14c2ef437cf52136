/*
 * Holds a budget rule's id, its start, end and fire times as longs, two reserved longs, its rule
 * type and a raw untyped Map of parameters.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;
import java.util.Map;

public class BudgetRuleBean implements Serializable{
    public long ruleId;//预算规则ID

    public long startTime;//开始日期

    public long endTime;//结束日期

    public long fireTime;//生效时间

    public long reserved1; //预留字段，预算规则id

    public long reserved2;
    public int ruleType;//预算分配规则类型

    public Map params;
    
}
