/*
 * Request parameters for a paged keyword-bid list: an advice id (default 0), an empty or fixed
 * sort field name (click or impression), and a desc flag.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimplePageRequestBean;

public class FCKeywordBidRequest extends BaseSimplePageRequestBean {

    public int adviceId;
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

    public void setSortAsImpression() {
        this.sortField = "impression";
    }

}
