package com.baidu.feed.creative.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedCreativeRecommendTitleResponse implements INoProguard {
    public List<Data> data;

    public static class Data implements INoProguard {
        public int totalCount;
        public List<Title> listData;
    }

    /**
     * Lists here stay null when the server sends none, so check them before looping.
     */
    public static class Title implements INoProguard {
        public String title;
        public List<TitleQuality> recommendTypeList;
        public int qscore;
        public List<String> salePoints;
    }

    /**
     * One recommendation reason for a title, as a numeric code with its text.
     */
    public static class TitleQuality implements INoProguard {
        public int reasonType;
        public String content;
    }
}
