/*
 * Budget-change response; getItems reaches into the first data entry's acceptInfo for the
 * campaigns and their recommended budgets.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 修改预算返回
 */
public class UpdateFcCampaignBudgetResponse implements INonProguard {

    public List<Data> data;

    /**
     * Returns null when data is null or empty, or when the first entry's acceptInfo is null.
     * Otherwise it returns that items list as it is, which may itself be null. Later data entries
     * are ignored.
     */
    public List<Items> getItems() {
        if (data == null || data.size() <= 0 || data.get(0).acceptInfo == null) {
            return null;
        }

        return data.get(0).acceptInfo.items;
    }

    public static class Data implements INonProguard {
        public AcceptInfo acceptInfo;
    }

    public static class AcceptInfo implements INonProguard {
        /**
         * 可以修改预算的计划集合
         */
        public List<Items> items;
    }

    public static class Items implements INonProguard {
        /**
         * 推荐值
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
    }
}
