/*
 * Response shape for clue summary counts: each bean holds day and total counts plus per-kind
 * counts, which it can sum.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueResponse implements INonProguard {

    public List<ClueResponseBean> data;

    public static class ClueResponseBean implements INonProguard {
        public int isShow;
        public int todayClueCount;
        public int yesterdayClueCount;
        public int totalClueCount;
        public int phoneCount;
        public int formCount;
        public int consultCount;
        public int lotteryCount;
        public int couponCount;

        /**
         * Adds the five per-kind counts and leaves out the day and total counts. For example, 2
         * phone + 3 form + 0 others gives 5. The int sum is widened to long only after the
         * addition.
         */
        public long getSumCount() {
            return phoneCount + formCount + consultCount + lotteryCount + couponCount;
        }
    }
}
