/*
 * Reads back the plan's campaignOcpcBid after an ocpc bid update.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class FcPlanUpdateOcpcBidResponse extends FcUpdateBidBaseResponse{

    public List<FcPlanListResponse.Data> data;

    @Override
    public double getBid() {
        // Empty data, an empty first list or a swallowed exception such as a null element all
        // leave the result at -1.0.
        double bid = -1.0;
        try {
            if (EmptyUtils.notEmpty(data) && EmptyUtils.notEmpty(data.get(0).list)) {
                bid = data.get(0).list.get(0).campaignOcpcBid;
            }
        } catch (Exception e) {
        }

        return bid;
    }
}
