/*
 * Detail response for adding ad groups. Each row carries the ids and names of the feed campaign,
 * ad group and creative, conversion figures and an idea material; the base-class getters expose
 * only the first data entry's rows.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;

public class ValnoLiaAddAdGroupDetailResponse extends ValnoLiaDetailBaseResponse {

    public static class AdviceInfo extends BaseSimpleBean {
        public long adgroupFeedId;
        public long campaignFeedId;
        public String campaignFeedName;
        public String adgroupFeedName;
        public long creativeFeedId;
        public String creativeFeedName;
        public long adgroupFeedStrategyId;
        public long conversion;
        public double conversionInc;
        public long addAdgroupFeedId;
        public long creativeAutoId;
        public int bsType;
        public int subjectType;
        public int creativeType;
        public int creativeMaterialStyle;
        public FeedIdeaMaterial feedIdeaMaterial;
    }

    public static class Data extends ValnoLiaDetailBaseResponse.Data {
        public List<AdviceInfo> materialList;
    }

    public List<Data> data;

    @Override
    public List<AdviceInfo> getList() {
        // Null unless data is non-empty and its first entry exists with at least one material.
        if (!EmptyUtils.isEmpty(data) && data.get(0) != null && !EmptyUtils.isEmpty(data.get(0).materialList)) {
            return data.get(0).materialList;
        }
        return null;
    }

    @Override
    public List getData() {
        return data;
    }
}
