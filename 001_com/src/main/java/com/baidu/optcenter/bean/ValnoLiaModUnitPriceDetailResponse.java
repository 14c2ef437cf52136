/*
 * Detail response for the modify-unit-bid advice. Each Data record adds a materialList of per-unit
 * AdviceInfo entries. getList returns only the first record's list, and getData exposes the whole
 * list to the base-class getters.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;
import java.util.Map;

/**
 * 修改单元出价优化建议详情返回结构
 */
public class ValnoLiaModUnitPriceDetailResponse extends ValnoLiaDetailBaseResponse {
    public List<Data> data;

    public static class Data extends ValnoLiaDetailBaseResponse.Data {
        public List<AdviceInfo> materialList;
    }

    //建议数据项
    public static class AdviceInfo extends BaseSimpleBean {
        public long campaignFeedId;
        public String campaignFeedName;
        public long adgroupFeedId;
        public String adgroupFeedName;
        public int bidType;
        public Map<String, Object> oCPCInfo;
        public double bid;
        public double guidePrice;
        public double estimatedCostRate;
        public double estimatedConversionRate;
    }

    @Override
    public List<AdviceInfo> getList() {
        // Null when data is empty, its first entry is null, or that entry has no materials; later
        // entries are never read.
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
