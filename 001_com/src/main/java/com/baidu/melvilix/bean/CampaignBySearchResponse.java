/*
 * Carries a searched list of PlanInfo with an int named more; if never set, more reads 0 and the
 * list reads null.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class CampaignBySearchResponse {

    private int more;
    private List<PlanInfo>  data;

    public List<PlanInfo> getData() {
        return data;
    }

    public int getMore() {
        return more;
    }

    public void setData(List<PlanInfo> data) {
        this.data = data;
    }

    public void setMore(int more) {
        this.more = more;
    }

}
