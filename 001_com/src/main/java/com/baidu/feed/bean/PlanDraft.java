/*
 * Holds the plan bean saved as the plan part of a draft.
 */
package com.baidu.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.plan.bean.FeedPlanBean;

import java.io.Serializable;

public class PlanDraft implements INonProguard, Serializable {
    public FeedPlanBean draft;
}
