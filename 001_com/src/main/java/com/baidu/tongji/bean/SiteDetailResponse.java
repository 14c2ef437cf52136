/*
 * Shared base for the detail responses, holding the nested types they parse into. FieldInfo
 * carries column titles and types, IndicatorInfo one row of indicator values kept as strings, Sum
 * the summary row and TimeSpan the selected span. IndicatorInfo converts its strings into numbers,
 * treating the placeholder "--" and unparsable text as zero.
 */
package com.baidu.tongji.bean;

import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseResponse;

/**
 * 各查询请求返回的基类
 */
public abstract class SiteDetailResponse extends BaiduTongjiBaseResponse {

    public String msg;

    // title
    public static class FieldInfo {
        public FieldInfoItem stat_time;
        public FieldInfoItem visit_count;
        public FieldInfoItem pv_count;
        public FieldInfoItem visitor_count;
        public FieldInfoItem ip_count;
        public FieldInfoItem avg_visit_time;
        public FieldInfoItem trans_count;
        public FieldInfoItem bounce_ratio;
        public FieldInfoItem fromtype;

        public static class FieldInfoItem {
            public String type;
            public String title;
        }
    }

    // values
    public static class IndicatorInfo {

        /**
         * 浏览量
         */
        public String pv_count;

        /**
         * 访客数
         */
        public String visitor_count;

        /**
         * IP数
         */
        public String ip_count;


        /**
         * Placeholder text for an indicator with no data; both getVisitCount and format map it to
         * 0.
         */
        public static final String DEFAULT = "--";

        /**
         * Visit count string, read only through getVisitCount; format does not copy it into
         * IndicatorData.
         */
        public String visit_count;

        /**
          * 平均访问时长
          */
        public String avg_visit_time;

        /**
          * 跳出率
          */
        public String bounce_ratio;
        public String trans_count;

        /**
         *
         * @return 访问次数；为默认值、无法解析或为负数时返回0
         */
        public long getVisitCount() {
            // A null visit_count does not equal the placeholder, and Long.parseLong then throws
            // NumberFormatException, so null also yields 0. "-5" yields 0 as well, while "120"
            // yields 120.
            if (DEFAULT.equals(visit_count)) {
                return 0L;
            }
            try {
                long count = Long.parseLong(visit_count);
                if (count >= 0) {
                    return count ;
                }
            } catch (NumberFormatException e) {
            }
            return 0L;
        }

        /**
         * Builds a new IndicatorData field by field. Each count that is "--", null or unparsable
         * becomes 0, but negative numbers are kept as parsed, unlike in getVisitCount.
         */
        public IndicatorData format() {
            IndicatorData indicatorData = new IndicatorData();
            if (DEFAULT.equals(pv_count)) {
                indicatorData.setPvCount(0);
            } else {
                try {
                    indicatorData.setPvCount(Long.parseLong(pv_count));
                } catch (NumberFormatException e) {
                    indicatorData.setPvCount(0);
                }
            }

            if (DEFAULT.equals(visitor_count)) {
                indicatorData.setVisitorCount(0);
            } else {
                try {
                    indicatorData.setVisitorCount(Long.parseLong(visitor_count));
                } catch (NumberFormatException e) {
                    indicatorData.setVisitorCount(0);
                }
            }

            if (DEFAULT.equals(ip_count)) {
                indicatorData.setIpCount(0);
            } else {
                try {
                    indicatorData.setIpCount(Long.parseLong(ip_count));
                } catch (NumberFormatException e) {
                    indicatorData.setIpCount(0);
                }
            }

            if (DEFAULT.equals(avg_visit_time)) {
                indicatorData.setAvgVisitTime(0);
            } else {
                try {
                    indicatorData.setAvgVisitTime(Long.parseLong(avg_visit_time));
                } catch (NumberFormatException e) {
                    indicatorData.setAvgVisitTime(0);
                }
            }

            if (DEFAULT.equals(trans_count)) {
                indicatorData.setTransCount(0);
            } else {
                try {
                    indicatorData.setTransCount(Long.parseLong(trans_count));
                } catch (NumberFormatException e) {
                    indicatorData.setTransCount(0);
                }
            }

            // The bounce ratio is parsed as a float, so "0.35" becomes 0.35f; the "--" placeholder
            // and malformed text give 0.
            if (DEFAULT.equals(bounce_ratio)) {
                indicatorData.setBounceRatio(0);
            } else {
                try {
                    indicatorData.setBounceRatio(Float.parseFloat(bounce_ratio));
                } catch (NumberFormatException e) {
                    indicatorData.setBounceRatio(0);
                }
            }

            return indicatorData;
        }
    }

    /**
     * Summary row of a response. AllSourceResponse divides by its visit count, and
     * GeneralSituationResponse converts it with format.
     */
    public static class Sum {
        public IndicatorInfo select;
    }

    public static class TimeSpan {
        public String select;
    }
}
