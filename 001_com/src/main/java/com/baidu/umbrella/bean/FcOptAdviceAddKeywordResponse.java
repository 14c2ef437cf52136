/*
 * Response whose data list holds one entry per advice, with its key and id and an AcceptInfo that
 * lists the accepted Items. Each Item repeats the request's keyword fields and adds a keywordId, a
 * price, and a reason code and text.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcOptAdviceAddKeywordResponse implements INonProguard{
    public List<Data> data;

    public static class Data implements INonProguard{
        public AcceptInfo acceptInfo;
        public String adviceKey;
        public long adviceId;
    }

    public static class AcceptInfo implements INonProguard{
        public List<Item> items;
    }

    public static class Item implements INonProguard{

        public long campaignId;
        public long adgroupId;
        public int matchType;
        public int phraseType;
        public long wordId;
        public String keyword;
        public long keywordId;
        public double strategyPrice;
        public String reasonCode;
        public String reasonText;
        public double price;

        public int wmatchprefer;

        public int click;
        public int impression;
    }
}
