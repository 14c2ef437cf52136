package com.baidu.feed.plan.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedPlanUpdateBudgetBatchRequest implements INoProguard {

    /**
     * One model per plan, each keyed by its own planid.
     */
    public List<FeedPlanUpdateBudgetModel> planModels;
}
