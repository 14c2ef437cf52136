/*
 * Extends the plan detail request with start and end date strings and keeps all of its other
 * fields.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.plan.bean.FeedPlanDetailRequest;

public class FeedCreativeDetailRequest extends FeedPlanDetailRequest implements INonProguard {

    public String startDate;

    public String endDate;
}
