/*
 * Holds only three plan-type int constants used to tag plans in list responses; instances carry no
 * state.
 */
package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 返回推广计划时的请求Response
 * 
 */
public class BaseFcListResponse implements INonProguard {

    public static final int PLAN_TYPE_0 = 0;// 默认类型

    public static final int PLAN_TYPE_1 = 1;// 普通推广计划

    public static final int PLAN_TYPE_2 = 2;// 行业专区推广计划

}
