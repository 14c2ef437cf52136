/*
 * Groups today's totals, a list of live rows and five breakdowns (sex, age, edu, os, region), each
 * a list of maps from strings to doubles.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class FeedLivePromotionData implements INonProguard {
    public FeedLivePromotionTodayData today;
    public List<FeedLivePromotion> live;
    public List<Map<String, Double>> sex;
    public List<Map<String, Double>> age;
    public List<Map<String, Double>> edu;
    public List<Map<String, Double>> os;
    public List<Map<String, Double>> region;
}
