/*
 * Batch request wrapping a list of per-plan budget update models.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedPlanUpdateBudgetBatchRequest implements INonProguard {

    public List<FeedPlanUpdateBudgetModel> planModels;
}
