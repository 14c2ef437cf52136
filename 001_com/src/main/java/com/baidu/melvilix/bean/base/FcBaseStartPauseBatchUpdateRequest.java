/*
 * Groups the per-item payloads for batch start/pause updates of ideas, plans and units; the outer
 * class holds no fields itself. Idea and plan payloads use boxed Integer status fields that can
 * stay null when unset. The unit payload uses a primitive boolean, so an unset pause reads as
 * false.
 */
package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;

public class FcBaseStartPauseBatchUpdateRequest implements INonProguard {

    public static class FcStartPauseIdeaData implements INonProguard {

        /**
         * ideaid
         */
        public long ideaid;

        /**
         * 推广创意的状态。
         * <p>
         * 通过bit位来表示，
         * <p>
         * 第0bit位为777pc显示状态，
         * <p>
         * 第1bit位为撞车PC显示状态，
         * <p>
         * 第2bit位为wise显示状态。
         */
        public Integer pausestatus;

    }

    public static class FcStartPausePlanData implements INonProguard {
        /**
         * ID
         */
        public long planid;

        /**
         * 暂停状态 [1,(0开启，1暂停)]
         */
        public Integer pausestat;
    }

    public static class FcStartPauseUnitData implements INonProguard {
        /**
         * 单元ID[0,]
         */
        public long adgroupId;
        /**
         * 暂停状态[ true、(true:暂停 false:开启) ]
         */
        public boolean pause;
    }
}
