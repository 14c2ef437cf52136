/*
 * Groups the payload entries for batch start and pause updates at the plan, unit and idea levels;
 * each entry pairs an id with a boxed pause state.
 */
package com.baidu.feed.base;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedBaseStartPauseBatchUpdateRequest implements INonProguard{

    public static class FeedStartPausePlanData implements INonProguard {
        /**
         * 计划ID
         */
        public long planid;
        /**
         * 推广状态
         */
        public Integer pausestat;
    }

    public static class FeedStartPauseUnitData implements INonProguard {
        /**
         * 单元ID
         */
        public long unitid;
        /**
         * 推广状态
         */
        public Integer pausestat;
    }

    public static class FeedStartPauseIdeaData implements INonProguard {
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
