package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 共享预算组信息
 */
public class SharedBudgetGroup {
    /**
     * 共享预算组id
     */
    public Long sharedBudgetId;
    /**
     * 共享预算组名称
     */
    public String sharedBudgetName;
    /**
     * 共享预算组预算
     */
    public Double sharedBudget;
    /**
     * 共享预算组类型
     */
    public Integer type;
    /**
     * 共享预算组状态
     */
    public Integer status;
}
