/*
 * Budget-change request on top of BaseRequest: an advice id that defaults to 113, an operation
 * type that defaults to 0, and a CampaignBudget holding one Items entry per campaign with its new,
 * old and recommended budgets.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.util.List;

/**
 * 修改预算请求
 */
public class UpdateFcCampaignBudgetRequest extends BaseRequest {

    /**
     * 建议id
     */
    public long adviceId = 113;
    /**
     * 操作类型
     */
    public int operationType;
    /**
     * 预算信息
     */
    public CampaignBudget campaignBudget;

    /**
     * The campaignBudget field starts null, unlike in the one-click request, so callers must
     * create and assign it before adding items.
     */
    public static class CampaignBudget implements INonProguard {

        /**
         * 修改预算的计划集合
         */
        public List<Items> items;
    }

    public static class Items implements INonProguard {
        /**
         * 计划预算
         */
        public double budget;
        /**
         * 计划id
         */
        public long campaignId;
        /**
         * 计划name
         */
        public String campaignName;
        /**
         * 计划旧预算
         */
        public double oldBudget;
        /**
         * 计划推荐预算
         */
        public double recommendBudget;
    }
}
