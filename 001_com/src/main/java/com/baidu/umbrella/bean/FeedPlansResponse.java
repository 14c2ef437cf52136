package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;
import com.baidu.commonlib.feed.bean.FeedPlanInfo;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

/**
 * Paging fields come from MaterialPagingResponse; this class adds only the plan list.
 */
public class FeedPlansResponse extends MaterialPagingResponse implements INoProguard{

    public List<FeedPlanInfo> planInfos;

}
