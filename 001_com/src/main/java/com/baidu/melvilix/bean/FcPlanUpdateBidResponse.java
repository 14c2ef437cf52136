/*
 * Reads back the plan bid that the server returns after a plan bid update.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class FcPlanUpdateBidResponse extends FcUpdateBidBaseResponse{

    public List<FcPlanListResponse.Data> data;

    public static class Data implements INonProguard {
        public List<FcPlanInfo> list;
        public int total;
    }

    @Override
    public double getBid() {
        // Returns -1 when data or its first list is empty. A null first data element throws inside
        // the try, and the exception is swallowed, so that case also yields -1.
        double bid = -1;
        try {
            if (EmptyUtils.notEmpty(data) && EmptyUtils.notEmpty(data.get(0).list)) {
                bid = data.get(0).list.get(0).campaignBid;
            }
        } catch (Exception e) {
        }

        return bid;
    }
}
