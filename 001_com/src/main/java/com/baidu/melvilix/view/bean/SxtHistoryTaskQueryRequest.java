/*
 * Carries a build level that is meant to be one of the two constants declared here.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class SxtHistoryTaskQueryRequest implements INonProguard {

    public static final int PLAN_LEVEL = 1;
    /**
     * An unset buildLevel stays 0, which matches neither constant.
     */
    public static final int PROJECT_LEVEL = 2;

    /**
     * 建号级别
     * 1-计划级
     * 2-推广项目级
     */
    public int buildLevel;
}
