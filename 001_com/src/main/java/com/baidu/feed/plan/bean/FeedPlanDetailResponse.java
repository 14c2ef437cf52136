/*
 * Holds the list of FeedPlanInfo records returned as data.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedPlanDetailResponse implements INonProguard {

    public List<FeedPlanInfo> data;
}
