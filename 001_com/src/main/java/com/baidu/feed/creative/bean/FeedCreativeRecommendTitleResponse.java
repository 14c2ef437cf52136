/*
 * Nests suggested titles: each Data holds a total count and a page of Title entries. Each Title
 * carries its score, selling points and a list of reason entries.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedCreativeRecommendTitleResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public int totalCount;
        public List<Title> listData;
    }

    public static class Title implements INonProguard {
        public String title;
        public List<TitleQuality> recommendTypeList;
        public int qscore;
        public List<String> salePoints;
    }

    /**
     * Each reason entry pairs an int type with its text.
     */
    public static class TitleQuality implements INonProguard {
        public int reasonType;
        public String content;
    }
}
