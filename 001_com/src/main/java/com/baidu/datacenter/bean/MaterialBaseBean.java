/*
 * Abstract row of material data: subclasses supply a long id, plus the name and metrics such as
 * impression, click, cost and ctr, all as strings.
 */
package com.baidu.datacenter.bean;

/**
 * 包含信息流创意&搜索创意的Bean基类
 *
 */
public abstract class MaterialBaseBean {
    public abstract String getName();

    public abstract String getACP();

    public abstract String getImpression();

    public abstract String getClick();

    public abstract String getCost();

    public abstract String getCtr();

    public abstract long getId();

    public abstract String getChange();
}
