package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 获取共享预算组
 */
public class GetSharedBudgetGroupResponse {
    /**
     * 返回的数据
     */
    public SharedBudgetGroup[] data;
}
