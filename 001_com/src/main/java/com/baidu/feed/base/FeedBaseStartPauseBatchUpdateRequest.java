package com.baidu.feed.base;

import com.baidu.commonlib.INoProguard;

/**
 * Holds the per-level payloads for a batch start/pause update of plans, units and ideas.
 */
public class FeedBaseStartPauseBatchUpdateRequest implements INoProguard{

    public static class FeedStartPausePlanData implements INoProguard {
        /**
         * 计划ID
         */
        public long planid;
        /**
         * 推广状态
         */
        public Integer pausestat;
    }

    public static class FeedStartPauseUnitData implements INoProguard {
        /**
         * 单元ID
         */
        public long unitid;
        /**
         * 推广状态
         */
        public Integer pausestat;
    }

    /**
     * Unlike plan and unit, the state field here is named pausestatus. It is an Integer, so it may
     * be null.
     */
    public static class FeedStartPauseIdeaData implements INoProguard {
        /**
         * 创意ID
         */
        public long ideaid;
        /**
         * 推广状态
         */
        public Integer pausestatus;
    }
}
