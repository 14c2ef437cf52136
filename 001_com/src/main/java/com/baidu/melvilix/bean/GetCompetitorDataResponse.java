/*
 * Maps the competitor analysis reply. data is a list of Data entries, each wrapping one
 * CompetitorInfoObj. That object holds counts and ranks, plus five metric groups covering
 * impressions, click rate, conversion rate, conversion cost and average click price, and a list of
 * competitor domains. Every metric group has the same shape: the account's own value, the average
 * of those not selected, and the industry benchmark.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetCompetitorDataResponse implements INonProguard {

    public List<Data> data;

    /**
     * Click price trio held as doubles, unlike the integer conversion rate fields.
     */
    public static class AcpDataObj implements INonProguard {
        /**
         * myAcp          我的平均点击价格
         */
        public double myAcp;
        /**
         * avgAcp         落选平均点击价格
         */
        public double avgAcp;
        /**
         * benchMarkAcp   行业平均点击价格
         */
        public double benchMarkAcp;
    }

    /**
     * All three rates are ints, so this shape cannot carry a fractional rate.
     */
    public static class ConversionRateData implements INonProguard {
        /**
         * myCr        我的转化率
         */
        public int myCr;
        /**
         * avgCr       落选平均转化率
         */
        public int avgCr;
        /**
         * benchMarkCr 行业平均转化率
         */
        public int benchMarkCr;
    }

    /**
     * Conversion cost trio, kept as doubles.
     */
    public static class CompetitorConversionPayData implements INonProguard {
        /**
         * myCp        我的转化花费
         */
        public double myCp;
        /**
         * avgCp       落选平均转化花费
         */
        public double avgCp;
        /**
         * benchMarkCp 行业平均转化花费
         */
        public double benchMarkCp;
    }

    /**
     * One competitor row; myself marks the entry that belongs to the account being queried, so the
     * list can include the account among its rivals.
     */
    public static class CompetitorDetailData implements INonProguard {
        /**
         * url    竞争对手主域名
         */
        public String url;
        /**
         * myself 是否为当前账户
         */
        public boolean myself;
    }

    public static class CtrDataObj implements INonProguard {
        /**
         * myCtr        我的点击率
         */
        public double myCtr;
        /**
         * avgCtr       落选平均点击率
         */
        public double avgCtr;
        /**
         * benchMarkCtr 行业平均点击率
         */
        public double benchMarkCtr;
    }

    /**
     * Impression counts are whole numbers held in int fields.
     */
    public static class  ImpressionDataObj implements INonProguard {
        /**
         * myImpression        我的展现
         */
        public int myImpression;
        /**
         * avgImpression       落选平均展现
         */
        public int avgImpression;
        /**
         * benchMarkImpression 行业平均展现
         */
        public int benchMarkImpression;
    }

    /**
     * The nested groups and competitorData are plain references that stay null unless filled, so
     * readers check them before use.
     */
    public static class CompetitorInfoObj implements INonProguard {
        /**
         * competitorCount 竞争对手数
         */
        public int competitorCount;
        /**
         * competitorRank  竞争评级
         */
        public int competitorRank;
        /**
         * mostUseMt       最多竞争词
         */
        public int mostUseMt;
        /**
         * addWordCount    增词提醒个数
         */
        public int addWordCount;
        /**
         * fierceCycleCount    周期
         */
        public int fierceCycleCount;
        /**
         * impressionData  展现相关数据
         */
        public ImpressionDataObj impressionData;
        /**
         * ctrData         点击率相关数据
         */
        public CtrDataObj ctrData;
        /**
         * conversionRateData  转化率相关数据
         */
        public ConversionRateData conversionRateData;
        /**
         * conversionPayData   转化花费相关数据
         */
        public CompetitorConversionPayData conversionPayData;
        /**
         * acpData             平均点击价格相关数据
         */
        public AcpDataObj acpData;
        /**
         * competitorData      竞争对手数据列表
         */
        public List<CompetitorDetailData> competitorData;
    }

    /**
     * Single wrapper around competitorInfo; the useful payload sits one level down.
     */
    public static class Data implements INonProguard {
      public CompetitorInfoObj competitorInfo;
    }

}
