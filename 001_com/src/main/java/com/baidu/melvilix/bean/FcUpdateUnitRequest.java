/*
 * Holds the fields for updating one unit, keyed by the primitive adgroupId; the boxed Boolean,
 * Integer and Double fields can be left null, unlike the id.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * @Descrition 更新 单元
 */
public class FcUpdateUnitRequest implements INonProguard {

    public long adgroupId;
    public String adgroupName;
    // 单元状态
    public Boolean pause;
    public Integer status;

    public Integer pcPriceRatio;

    public Double maxPrice;

    // 开启关闭定向流量
    public Boolean adgroupAutoTargetingStatus;

    // 单元设置
    public String[] negativeWords;
    public String[] exactNegativeWords;
}
