/*
 * Request carrying a primitive user id and a task type, with the task type values defined as
 * constants here.
 */
package com.baidu.commonlib.onesite.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FestivalRequest implements INonProguard {

    public long userId;
    /**
     * Primitive, so it is 0 when not set, and 0 is not one of the listed task types.
     */
    public int taskType;

    public static final int TASK_TYEP_FC_AUTO_RULE = 3; // 自动化规则
    public static final int TASK_TYEP_CHARGE = 5; // 余额
    public static final int TASK_TYEP_RECEIPT = 6; // 票据
}
