/*
 * Create request carrying FeedPlanBean campaigns under campaignFeedTypes.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedPlanNewCreateRequest implements INonProguard {

    public List<FeedPlanBean> campaignFeedTypes;
}
