/*
 * Paging response that extends MaterialPagingResponse and adds a list of FeedPlanInfo entries
 * called planInfos.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.feed.bean.FeedPlanInfo;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

public class FeedPlansResponse extends MaterialPagingResponse implements INonProguard{

    public List<FeedPlanInfo> planInfos;

}
