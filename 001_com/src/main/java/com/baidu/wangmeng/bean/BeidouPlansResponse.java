package com.baidu.wangmeng.bean;

import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;

import java.util.List;

/**
 * The network-alliance (Beidou) plan list of the account, as the cached plan service returns it.
 */
public class BeidouPlansResponse extends MaterialPagingResponse {

    private List<PlanInfo> planInfos;

    public List<PlanInfo> getPlanInfos() {
        return planInfos;
    }

    public void setPlanInfos(List<PlanInfo> planInfos) {
        this.planInfos = planInfos;
    }
}
