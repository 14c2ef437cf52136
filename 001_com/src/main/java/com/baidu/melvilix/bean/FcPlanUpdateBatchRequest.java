/*
 * Batches plan update requests under campaignModels. setOptCenterTag stamps each non-null entry
 * with three fixed advice fields before sending.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcPlanUpdateBatchRequest implements INonProguard {

    public List<FcUpdatePlanRequest> campaignModels;

    //诊断中心的改动，需要附加参数
    public void setOptCenterTag() {
        if (campaignModels == null) {
            return;
        }

        for (FcUpdatePlanRequest campaignModel : campaignModels) {
            if (campaignModel == null) {
                continue;
            }

            // These assignments overwrite any values already present. A null list or null entries
            // are skipped, so call this only after campaignModels is filled.
            campaignModel.adviceId = 104;
            campaignModel.adviceOptType = 5;
            campaignModel.adviceSource = 212;
        }

    }
}
