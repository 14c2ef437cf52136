/*
 * Batch plan bid update request: one entry per plan id, each with a bid, a bid type and a
 * conversion goal.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedUpdatePlanBidBatchUpdateRequest implements INonProguard {
    public List<FeedUpdatePlanBidData> planModels;

    public static class FeedUpdatePlanBidData implements INonProguard {

        public long planid;

        /**
         * bid and bidtype are boxed, so either can stay null, while planid is a primitive long
         * that reads 0 if never set.
         */
        public Double bid;

        public Integer bidtype;

        public OCPC ocpc;

    }
}
