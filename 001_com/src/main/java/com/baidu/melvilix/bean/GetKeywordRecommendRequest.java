/*
 * Builds a keyword recommendation query whose constructor gives every field a default, so a caller
 * overrides only what differs, such as the filter's positive words.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class GetKeywordRecommendRequest implements INonProguard {

    public KeyWordRecommendFilter keyWordRecommendFilter;
    public String source;
    public List<Integer> limit;
    public String sortField;
    public boolean isDesc;
    public boolean topUnitRecommend;

    public GetKeywordRecommendRequest() {
        keyWordRecommendFilter = new KeyWordRecommendFilter();
        source = "api";
        // Double-brace initialisation: an anonymous ArrayList subclass whose initialiser adds 1
        // and then 20, giving limit [1, 20].
        limit = new ArrayList<Integer>() {
            {
                add(1);
                add(20);
            }
        };
        sortField = "averagePv";
        isDesc = true;
        topUnitRecommend = true;
    }

    public static class KeyWordRecommendFilter implements INonProguard {
        public int device;
        public List<String> positiveWords;
        public List<String> negativeWords;
        public boolean regionExtend;
        public boolean removeDuplicate;
        public List<String> keywordRecommendReasons;
        public String searchRegions;

        /**
         * Defaults are device 0, empty word and reason lists, region extension and duplicate
         * removal turned on, and a fixed searchRegions string. The lists start empty rather than
         * null, so callers can add to them directly.
         */
        public KeyWordRecommendFilter() {
            device = 0;
            positiveWords = new ArrayList<>();
            negativeWords = new ArrayList<>();
            regionExtend = true;
            removeDuplicate = true;
            keywordRecommendReasons = new ArrayList<>();
            searchRegions = "9999999";
        }
    }
}
