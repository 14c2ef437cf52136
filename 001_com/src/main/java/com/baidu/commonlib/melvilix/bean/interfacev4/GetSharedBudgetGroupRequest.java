package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 获取共享预算组
 */
public class GetSharedBudgetGroupRequest {
    /**
     * 共享预算类型
     */
    public Integer type = 0;
    /**
     * 查询规则:采用V4的IdType
     */
    public Integer idType = 212;
    /**
     * 返回的字段列表
     */
    public String[] sharedBudgetFields = new String[]{"sharedBudgetId", "sharedBudgetName", "sharedBudget", "type", "status"};
}
