package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedUpdatePlanBidBatchUpdateRequest implements INoProguard {
    public List<FeedUpdatePlanBidData> planModels;

    public static class FeedUpdatePlanBidData implements INoProguard {

        public long planid;

        /**
         * bid and bidtype are boxed, so each can be left null independently. planid is primitive
         * and defaults to 0.
         */
        public Double bid;

        public Integer bidtype;

        public OCPC ocpc;

    }
}
