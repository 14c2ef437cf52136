/*
 * Request that carries keyword Items through OperationParam and KeyWord. Each Item holds campaign
 * and ad group ids and names, match and phrase types, three price values, click and impression
 * counts, reasons and wmatchprefer. Every nested class is Serializable.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 一键优化之添加推荐词
 */

public class FcOptAdviceAddKeywordRequest implements INonProguard, Serializable{

    public String adviceKey;
    /**
     * operationType starts at 0 here, while the sibling add-keyword requests start at 1 and 23;
     * source starts at 212 in all three.
     */
    public int operationType = 0;
    public int source = 212;
    public OperationParam operationParam;

    public static class OperationParam implements INonProguard, Serializable{
        public KeyWord keyWord;
    }

    public static class KeyWord implements INonProguard, Serializable{
        public List<Item> items;
    }

    public static class Item implements INonProguard, Serializable{
        public long campaignId;
        public long adgroupId;
        public int matchType;
        public int phraseType;
        public long wordId;
        public String keyword;
        public double strategyPrice;
        public double multiPrice;
        public double adgroupPrice;
        public int suggestSource;
        public int click;
        public int impression;

        public String reasons;
        public String adgroupName;
        public String campaignName;

        public int wmatchprefer;
    }
}
