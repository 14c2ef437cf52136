/*
 * Request parameters for a paged advice-detail list: an advice id, a sort field that the setters
 * set to one of four fixed names or clearSort resets to empty, and a desc flag.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimplePageRequestBean;

public class FCAdviceDetailRequest extends BaseSimplePageRequestBean {

    public int adviceId = 113;
    public String sortField = "";
    public boolean desc;

    public void setAdviceId(int adviceId) {
        this.adviceId = adviceId;
    }

    public void clearSort() {
        this.sortField = "";
    }

    public void setSortAsClick() {
        this.sortField = "click";
    }

    public void setSortAsCost() {
        this.sortField = "cost";
    }

    public void setSortAsImpression() {
        this.sortField = "impression";
    }

    public void setSortAsLastBudgetOfflineTime() {
        this.sortField = "lastBudgetOfflineTime";
    }

}
