/*
 * Detail request listing the stat ids to look up, with version, product type, wanted performance
 * fields, material style and subject.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedPlanDetailRequest implements INonProguard {

    public long[] statIds;
    public String version;
    public int producttype;
    public String[] performanceData;
    public int materialStyle;
    public int subject;
}
