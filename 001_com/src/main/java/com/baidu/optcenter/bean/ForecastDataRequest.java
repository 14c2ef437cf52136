/*
 * Request body listing campaigns with budgets for a forecast; addPlanBudget wraps each campaign ID
 * and budget in a PlanBudgetInfo and appends it to the public items list in call order.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimpleBean;
import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

import java.util.ArrayList;

public class ForecastDataRequest extends BaseSimpleRequestBean {

    public ArrayList<PlanBudgetInfo> items = new ArrayList<PlanBudgetInfo>();

    /**
     * Duplicate campaign IDs are not merged; each call adds a new entry.
     */
    public void addPlanBudget(long campaignId, String budget) {
        PlanBudgetInfo planBudgetInfo = new PlanBudgetInfo(campaignId, budget);
        items.add(planBudgetInfo);
    }

    public static class PlanBudgetInfo extends BaseSimpleBean {
        public long campaignId;
        public String budget;

        public PlanBudgetInfo(long campaignId, String budget) {
            this.campaignId = campaignId;
            this.budget = budget;
        }
    }
}
