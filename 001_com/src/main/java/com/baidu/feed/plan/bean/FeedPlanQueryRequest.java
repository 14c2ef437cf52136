/*
 * Query request naming campaign ids, the field names to return and an optional bstype filter.
 * getDefalutFields builds a fresh seven-name list on each call, so a caller may change it without
 * touching later calls.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class FeedPlanQueryRequest implements INonProguard {
    public List<Long> campaignFeedIds;
    public List<String> campaignFeedFields;
    public CampaignFeedFilter campaignFeedFilter;

    /**
     * Filters campaigns by a list of bstype codes.
     */
    public static class CampaignFeedFilter implements INonProguard {
        public List<Integer> bstype;
    }

    public static List<String> getDefalutFields(){
        List<String> filelds = new ArrayList<>();
        filelds.add("campaignFeedName");
        filelds.add("campaignFeedId");
        filelds.add("budget");
        filelds.add("starttime");
        filelds.add("endtime");
        filelds.add("schedule");
        filelds.add("subject");
        return filelds;
    }
}
