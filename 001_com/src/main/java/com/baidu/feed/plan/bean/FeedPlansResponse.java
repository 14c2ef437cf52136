/*
 * Plan list response: the plan entries plus paging fields inherited from MaterialPagingResponse.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

public class FeedPlansResponse extends MaterialPagingResponse implements INonProguard {
    public List<FeedPlanInfo> planInfos;
}
