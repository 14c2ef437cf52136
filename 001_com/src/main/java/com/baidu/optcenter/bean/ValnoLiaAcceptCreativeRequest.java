/*
 * Accept request carrying an ad-group creative map, which starts empty, plus two item holders that
 * pair a strategy id with either a campaign id or a creative auto id.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.HashMap;
import java.util.Map;

public class ValnoLiaAcceptCreativeRequest extends ValnoLiaBaseAcceptRequest {

     public Map<String, Object> feedAdGroupCreativeInfo = new HashMap<>();

    public static class ReplacePlanItemInfo extends BaseSimpleBean {
        public long adgroupFeedStrategyId;
        public long campaignFeedId;
    }

    public static class BatchAcceptPlanItemInfo extends BaseSimpleBean {
        public long adgroupFeedStrategyId;
        public long creativeAutoId;
    }

}
