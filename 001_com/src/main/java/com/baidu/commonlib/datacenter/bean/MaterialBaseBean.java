/*
 * Declares the accessors each material subclass must supply: an id, consume data and display
 * strings for name and metrics, so that callers can read any kind of material the same way.
 */
package com.baidu.commonlib.datacenter.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.ConsumeData;

/**
 *
 * 用途：material 的 base 子类，为不同类型的 material 提供统一的数据访问方式
 */
public abstract class MaterialBaseBean implements INonProguard {

    public abstract long getId();
    public abstract ConsumeData getConsume();

    public abstract String getName(); // 名称或者标题
    public abstract String getImpression(); // 展现
    public abstract String getClick(); // 点击
    public abstract String getCost(); // 花费
    public abstract String getCtr(); // ctr
    public abstract String getACP(); // 平均点击价格
    public abstract String getChange();

}
