/*
 * One-click budget request: advice id 113 and operation type 26 come preset, and only the total
 * count inside a CampaignBudget created with the object needs filling in.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

/**
 * 一键修改预算请求
 */
public class UpdateFcCampaignBudgetRequestByAll extends BaseRequest {

    /**
     * 建议id
     */
    public long adviceId = 113;
    /**
     * 操作类型 26=一键升级
     */
    public int operationType = 26;
    /**
     * 预算信息
     */
    public CampaignBudget campaignBudget = new CampaignBudget();

    /**
     * Writes through to the nested object; this needs no setup because campaignBudget is created
     * at construction.
     */
    public void setTotalCount(int totalCount) {
        campaignBudget.totalCount = totalCount;
    }

    public static class CampaignBudget implements INonProguard {
        /**
         * 建议总数
         */
        public int totalCount;
    }
}
