/*
 * Response body for getCountTab: a list of per-tab message counts, each entry holding activity,
 * gift and coupon counts plus a description string.
 */
package com.baidu.salesarea.bean;

import java.util.List;

/**
 * getCountTab 获取push消息tab上的数目
 */
public class GetCountTabResponse {
    public List<GetCountTabData> data;

    /**
     * 返回全部tab上的条目数
     */
    public static class GetCountTabData {
        /**
         * 有效activity消息条数
         */
        public int activityNewCnt;

        /**
         * 有效gift消息条数
         */
        public int giftCnt;

        /**
         * 有效已领取
         */
        public int couponAcceptedCnt;

        /**
         * 未读消息条数
         */
        public int couponNewCnt;

        public String desc;
    }
}
