/*
 * Maps the keyword recommendation reply: data holds Data entries, each with keywordRecommendItems
 * that carry a keyword, its plan and unit, a competition value, and separate mobile, PC and
 * combined search volume and price. getTestData builds a fixed sample reply, and keywordEmpty
 * tells whether the first entry has any items.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GetKeywordRecommendResponse implements INonProguard {

    public List<Data> data;

    /* data start */
    public static class Data implements INonProguard {

        /**
         * The reason and feedback lists are typed Object, so their elements have no fixed
         * structure here.
         */
        public List<Object> keywordRecommendReasons;
        public String logId;
        public int wordsCount;
        public List<Integer> productOrder;
        public List<KeywordRecommendItem> keywordRecommendItems;
    }
    /* data end */

    public static class KeywordRecommendItem implements INonProguard {

        public long adgroupId;
        public String adgroupName;
        public long campaignId;
        public String campaignName;
        public int competition;

        public String keyword;
        public long keywordType;
        // mobile start
        public long averagePvMobile;
        public double recommendPriceMobile;
        // mobile end
        // pc start
        public long averagePvPc;
        public double recommendPricePc;
        // pc end
        // 综合start
        public long averagePv;
        public double recommendPrice;
        // 综合end

        // 关联反馈start
        public List<Object> showReasons;
        // 关联反馈end

        public int matchType; // 广泛
        /**
         * In the sample data, phraseType is set only when matchType is 2, where it takes 1, 2 or
         * 3; otherwise it stays 0.
         */
        public int phraseType; // 短语

    }

    /**
     * Builds one Data holding five items: match type 1 with competition 100 and price 11.01; three
     * match type 2 items that share plan and unit 200 and differ only in phraseType 1 to 3; and
     * match type 3 with competition 300 and price 13.01.
     */
    public static GetKeywordRecommendResponse getTestData(int testCount) {
        GetKeywordRecommendResponse response = new GetKeywordRecommendResponse();
        response.data = new ArrayList<>();
        Data data = new Data();
        data.keywordRecommendItems = new ArrayList<>();

        KeywordRecommendItem span1 = new KeywordRecommendItem();
        span1.keyword = "测试关键词1-0";
        span1.matchType = 1;
        span1.competition = 100;
        span1.recommendPrice = 11.01d;
        span1.campaignId = 100;
        span1.adgroupId = 100;
        span1.campaignName = "测试计划名称1";
        span1.adgroupName = "测试单元名称1";

        KeywordRecommendItem span2 = new KeywordRecommendItem();
        span2.keyword = "测试关键词2-1";
        span2.matchType = 2;
        span2.phraseType = 1;
        span2.competition = 200;
        span2.recommendPrice = 12.01d;
        span2.campaignId = 200;
        span2.adgroupId = 200;
        span2.campaignName = "测试计划名称2";
        span2.adgroupName = "测试单元名称2";

        KeywordRecommendItem span3 = new KeywordRecommendItem();
        span3.keyword = "测试关键词2-2";
        span3.matchType = 2;
        span3.phraseType = 2;
        span3.competition = 200;
        span3.recommendPrice = 12.01d;
        span3.campaignId = 200;
        span3.adgroupId = 200;
        span3.campaignName = "测试计划名称2";
        span3.adgroupName = "测试单元名称2";

        KeywordRecommendItem span4 = new KeywordRecommendItem();
        span4.keyword = "测试关键词2-3";
        span4.matchType = 2;
        span4.phraseType = 3;
        span4.competition = 200;
        span4.recommendPrice = 12.01d;
        span4.campaignId = 200;
        span4.adgroupId = 200;
        span4.campaignName = "测试计划名称2";
        span4.adgroupName = "测试单元名称2";

        KeywordRecommendItem span5 = new KeywordRecommendItem();
        span5.keyword = "测试关键词3-0";
        span5.matchType = 3;
        span5.competition = 300;
        span5.recommendPrice = 13.01d;
        span5.campaignId = 300;
        span5.adgroupId = 300;
        span5.campaignName = "测试计划名称3";
        span5.adgroupName = "测试单元名称3";

        // Insertion order fixes list order, so the three match type 2 items stay together between
        // the type 1 and type 3 items.
        data.keywordRecommendItems.add(span1);
        data.keywordRecommendItems.add(span2);
        data.keywordRecommendItems.add(span3);
        data.keywordRecommendItems.add(span4);
        data.keywordRecommendItems.add(span5);
        response.data.add(data);
        return response;
    }

    /**
     * True when response is null, data is empty, or the first Data has no items. The || chain
     * reaches get(0) only once isEmpty(response.data) is false, and it inspects only that first
     * entry.
     */
    public static boolean keywordEmpty(GetKeywordRecommendResponse response) {
        return null == response || EmptyUtils.isEmpty(response.data) || EmptyUtils.isEmpty(response.data.get(0).keywordRecommendItems);
    }
}
