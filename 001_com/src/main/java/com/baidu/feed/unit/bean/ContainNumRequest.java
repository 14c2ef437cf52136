/*
 * Carries one id plus an idType code from 1 (plan) to 5 (material) that says what kind of id it
 * is.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ContainNumRequest implements INonProguard {


    /**
     * 查询的id
     */

    public long id;

    /**
     * 查询的id类型，1：计划id，2：单元id，3：关键词id，4：创意id，5：物料id
     */

    public int idType;
}
