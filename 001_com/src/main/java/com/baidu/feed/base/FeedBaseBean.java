/*
 * Base for feed entities whose equality and hash depend only on the id returned by getId(), so two
 * beans with the same id match in sets and maps whatever their status or Consume metrics. Consume
 * holds the impression, click, cost, conversion and lead counters attached to each bean.
 */
package com.baidu.feed.base;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public abstract class FeedBaseBean implements INonProguard, Serializable {

    public int status;
    public Consume consume;

    public abstract long getId();

    @Override
    public boolean equals(Object obj) {
        // Only the FeedBaseBean type is checked, so beans of two different subclasses with the
        // same id are equal.
        return obj instanceof FeedBaseBean && getId() == ((FeedBaseBean) obj).getId();
    }

    @Override
    public int hashCode() {
        long id = getId();
        // Folds the 64-bit id into an int, e.g. id 4294967298 (2^32+2): high half 1 XOR the whole
        // value, then the cast keeps the low bits, giving 3.
        return (int) (id ^ (id >>> 32));
    }

    public static class Consume implements INonProguard, Serializable{
        public long impression;
        public long click;
        public double cost;
        public double ctr;
        public double cpc;
        public double cpm;

        public long activeconversions;
        public double activecost;

        public long ocpctargettrans;
        public double ocpctargettranscpc;
        public double ocpctargettransratio;
        public int ocpctranstype;

        // 移动应用推广
        public long appregisterconversions;
        public double appregistercost;
        public long apppayconversions;
        public double apppaycost;

        // 提交表单成功
        public long aggrformsubmitsuccess;
        // 表单点击成功
        public long aggrformclicksuccess;
        // 电话点击
        public long aggrphoneclicks;
        // 直接订单交易成功
        public long aggrordersubmitsuccess;

        // 有效咨询
        public long aggreffectiveconsults;
        // 点击在线咨询
        public long aggrconcultclicks;
        // 请求销售电话
        public long aggrreverseclicks;
        // 留下联系方式
        public long highqualityconsults;
    }
}
