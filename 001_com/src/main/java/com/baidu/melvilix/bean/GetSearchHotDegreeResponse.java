/*
 * Maps a search heat response whose data is a list of Data, each holding summary records and row
 * records. RowsSearchObj is a per-row record that mixes metrics with a date, a province and heat
 * values. SummariesSearchObj is one wide flat record of totals, quality-score and rank breakdowns,
 * IM and conversion counts, and compare ratios. Counts are long; costs, rates and ratios are
 * double; names, dates and regions are strings. Primitive fields left unset read as 0, not null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 搜索热度数据
 */

public class GetSearchHotDegreeResponse implements INonProguard {
    public List<Data> data;

    /**
     * Unlike the other responses here, this one has no status or errors fields; either list stays
     * null when not set.
     */
    public static class Data implements INonProguard{
        public List<SummariesSearchObj> summaries;
        public List<RowsSearchObj> rows;
    }


    /**
     * Splits conversions into totalConversion, conversion, bridgeConversion and phoneConversion,
     * each a long, alongside provinceId and provinceName.
     */
    public static class RowsSearchObj implements INonProguard{
        public long searchHeat;
        public long totalConversion;
        public long bridgeConversion;
        public long conversion;
        public String date;
        public long impression;
        public long click;
        public long phoneConversion;
        public double cost;
        public double ctr;
        public double cpc;
        public String provinceName;
        public long provinceId;
        public long competeHeat;

    }

    public static class SummariesSearchObj implements INonProguard {
        public long pclicks;
        public long buttonClicks;
        public long telephoneClicks; //400电话点击量
        /**
         * Every field ending in CompareRatio is a double whose base field with the same prefix
         * exists in this class, though not always beside it. For example, imSiteClicks pairs with
         * imSiteClicksCompareRatio much further down.
         */
        public double telephoneClicksCompareRatio;
        public long imSiteClicks;
        public long imArticleClicks; //图文IM点击量
        public long messageClicks;
        public double messageClicksCompareRatio;
        public long formSubmits;
        public long titleClicks; //预留页面标题点击
        public long totalConversion;
        public long conversion;
        public long bridgeConversion;
        public long phoneConversion;
        public long communicationCount; //沟通量
        /**
         * The expand and normal groups each repeat the same five metrics (impression, click, cost,
         * ctr, cpc) as separate fields.
         */
        public long expandImpression;
        public long expandClick;
        public double expandCost;
        public double expandCtr;
        public double expandCpc;
        public long normalImpression;     //自然结果总展示
        public long normalClick;          //自然结果总点击
        public double normalCost;         //自然结果总消费
        public double normalCtr;          //自然结果平均点击率
        public double normalCpc;          //自然结果平均点击花费

        public double clickRatio; //点击占比
        public double impressionRatio; //展现占比
        public double costRatio;    //消费占比

        /**
         * Both score families use one spelled-out long field per score, with no array, so reading
         * score n means picking the field by its name.
         */
        public long qScoreZeroImpression; //质量得分为0时的展现
        public long qScoreOneImpression;  //质量得分为1时的展现
        public long qScoreTwoImpression;  //质量得分为2时的展现
        public long qScoreThreeImpression;//质量得分为3时的展现
        public long qScoreFourImpression; //质量得分为4时的展现
        public long qScoreFiveImpression; //质量得分为5时的展现
        public long qScoreSixImpression;  //质量得分为6时的展现
        public long qScoreSevenImpression;//质量得分为7时的展现
        public long qScoreEightImpression;//质量得分为8时的展现
        public long qScoreNineImpression; //质量得分为9时的展现
        public long qScoreTenImpression;  //质量得分为10时的展现
        public long qScoreZero;           //质量得分为0的关键词个数
        public long qScoreOne;            //质量得分为1的关键词个数
        public long qScoreTwo;            //质量得分为2的关键词个数
        public long qScoreThree;          //质量得分为3的关键词个数
        public long qScoreFour;           //质量得分为4的关键词个数
        public long qScoreFive;           //质量得分为5的关键词个数
        public long qScoreSix;            //质量得分为6的关键词个数
        public long qScoreSeven;          //质量得分为7的关键词个数
        public long qScoreEight;          //质量得分为8的关键词个数
        public long qScoreNine;           //质量得分为9的关键词个数
        public long qScoreTen;            //质量得分为10的关键词个数

        /**
         * Rank data is uneven: impression counts exist only for ranks 1 to 3, while ratios, word
         * counts and compare ratios also cover the 4-8 band.
         */
        public long rank1Impression;        //1位展现个数
        public long rank2Impression;        //2位展现个数
        public long rank3Impression;        //3位展现个数
        public double rank1ImpressionRatio;        //1位展现占比
        public double rank2ImpressionRatio;        //2位展现占比
        public double rank3ImpressionRatio;        //3位展现占比
        public double rank4To8ImpressionRatio;     //4-8位展现占比
        public double cpc;                  //点击均价
        public double cpcCompareRatio;
        /**
         * hour, deviceTag, platform and matchPattern are plain longs; this class gives no meaning
         * to their values.
         */
        public long hour; //小时
        public double homePageAvgRank; //首屏平均排名

        public long mobileAverageQuality; //无线平均质量度
        public long pcAverageQuality;     //pc平均质量度
        public String extUserName; // 扩展账户名
        public long deviceTag; // 设备标识
        public double homePageAvgRankCompareRatio; //首屏平均排名对比比率
        public long platform; //平台
        public long ocpcConversions; //oCPC转化量
        public long conversionWordCount; //转化关键词数
        public long click; //搜索点击量
        public long clickWordCount;
        public double conversionCompareRatio; //转化量对比比率
        public long validConsultNum; //有效咨询量
        public long impressionWordCount; //有展现关键词数
        public double imArticleClicksCompareRatio; //图文IM点击量对比比率
        public double impressionCompareRatio; //展现量对比比率
        public double ctr;                //搜索点击率
        /**
         * avgCtr and avgConversionRate sit apart from ctr and have no compare ratio of their own.
         */
        public double avgCtr;
        public double avgConversionRate;
        public String clickRegion;        //点击地域
        public long rank1WordCount; //1位关键词个数
        public long rank2WordCount;
        public long rank3WordCount;
        public long rank4To8WordCount;    //4-8位关键词个数
        public long imCount;
        public long imValidConsultNum;    //im有效咨询量
        public double imValidConsultNumCompareRatio;
        public String accountName; //账户名称
        public String date; //日期
        /**
         * highQualityNum pairs with highQualityNumCompareRatio in the same way imHighQualityNum
         * pairs with its ratio.
         */
        public long highQualityNum;
        public double highQualityNumCompareRatio;
        public long imHighQualityNum; //im高质量咨询量
        public double imHighQualityNumCompareRatio; //im高质量咨询量对比比率
        public double formSubmitsCompareRatio; //表单提交量对比比率
        public long imPhoneNum; //im电话量
        public double imPhoneNumCompareRatio; //im电话量对比比率
        public double costCompareRatio; //消费对比比率
        public String targetingType; //定向类型
        public double validConsultNumCompareRatio; //有效咨询量对比比率
        public long imServiceOnlineNum; //IM服务在线时长
        public double imServiceOnlineNumCompareRatio; //IM服务在线时长比率
        public String provinceName; //省份
        public double imSiteClicksCompareRatio; //网站IM点击量对比比率
        public String provinceCityName; //省份城市名
        public long impression; //搜索展现量
        public double bridgeConversionCompareRatio; //转化线索量对比比率
        public double rank1ImpressionRatioCompareRatio; //1位排名展现占比对比比率
        public double rank2ImpressionRatioCompareRatio; //2位排名展现占比对比比率
        public double rank3ImpressionRatioCompareRatio; //3位排名展现占比对比比率
        public double rank4To8ImpressionRatioCompareRatio; //4-8位排名展现占比对比比率
        public double cost;               //搜索总消费
        public double phoneConversionCompareRatio; //电话转化量对比比率
        public double ctrCompareRatio; //点击率对比比率
        public long matchPattern; //匹配模式
        public double clickCompareRatio; //点击量对比比率
    }
}
