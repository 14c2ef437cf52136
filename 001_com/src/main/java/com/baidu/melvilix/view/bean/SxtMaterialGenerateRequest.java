/*
 * A material generation request made of a session id, a step field and a body whose keyInformation
 * is an untyped map. KeyInformation is a typed form of that content, with defaults set in its
 * field initialisers. The other nested types describe business profiles, selling points, price
 * factors and a record log. RequestBody stores a Map, not the KeyInformation type declared beside
 * it.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

import java.util.List;
import java.util.Map;

public class SxtMaterialGenerateRequest implements INonProguard {
    public String sessionId;
    public String stepField;
    public RequestBody request;

    public static class RequestBody implements INonProguard {
        /**
         * Values are raw Objects, so field names and types are not checked at compile time.
         */
        public Map<String, Object> keyInformation;
    }

    /**
     * On construction, needCreativeImage, useAiGenerateImage, needDanubeCreative,
     * buildCompetitorBrandKeyword and buildRegionKeyword start true; isFromNextStep, disabled and
     * hidePlanBudget start false; useSharedBudget starts at 1 and specialType at 0. Every other
     * field starts at the Java default.
     */
    public static class KeyInformation implements INonProguard {
        public long userId;
        public String projectName;
        public String brandName;
        public double budget;
        public double projectCpcBid;
        /**
         * This list uses the BusinessProfile declared in this file, not the one in
         * FcParseUrlTaskContent.
         */
        public List<BusinessProfile> businessProfileList;
        public List<Integer> transTypes;
        /**
         * A long here, while FcParseUrlTaskContent declares marketingTargetId as an int.
         */
        public long marketingTargetId;
        public long keyInformationId;
        public int ocpcBidType;
        public boolean needCreativeImage = true;
        public boolean useAiGenerateImage = true;
        public int bidType;
        public List<String> business;
        public List<ScheduleType> schedule;  //排期
        public List<Integer> regionTarget;  //推广地域ID列表
        public List<Integer> accountRegionTarget;

        /**
         * 地域设置
         */
        public int regionTargetType;
        public boolean isFromNextStep = false;
        public boolean disabled = false;
        public List<Integer> availableMtIds;  //所有的展现位置ID
        public List<Integer> selectedMtIds;   //选中的展现位置ID列表
        public List<String> pcUrls;
        public List<String> mobileUrls;
        public String sessionId;
        public boolean needDanubeCreative = true;
        public int bindProjectType;
        public String lpAnalyzeTaskId;
        public int buildLvel;
        public int buildType;
        /**
         * An int flag rather than a boolean.
         */
        public int useSharedBudget = 1;// 是否使用共享预算
        public boolean hidePlanBudget = false;

        public boolean useBrand2Keywords;
        public boolean useBrand2CreativeText;
        public boolean useBrand2Danube;

        public boolean buildCompetitorBrandKeyword = true;
        public boolean buildRegionKeyword = true;
        public int specialType = 0;
    }

    /**
     * Compared with FcParseUrlTaskContent.BusinessProfile, this type adds images and
     * sellingPoints, uses this file's BusinessPointInfo, and does not implement Serializable.
     */
    public static class BusinessProfile implements INonProguard {
        public long businessPointId;
        public String businessPointName;
        public String business;
        public String businessPointPath;
        public List<BusinessPointInfo> businessPointInfos;
        public List<String> businessAdvantages;

        public List<String> images;
        public List<SellingPoint> sellingPoints;//用户编辑的卖点
        public List<String> keywords;
        public String pcUrl;
        public String mobileUrl;
    }

    public static class BusinessPointInfo implements INonProguard {
        public long businessPointId;
        public String businessPointName;
    }

    /**
     * Three fixed selling point slots plus a business string. There is no list, so a fourth slot
     * would need a new field.
     */
    public static class SellingPoint implements INonProguard {
        public String sellingPoint1;
        public String sellingPoint2;
        public String sellingPoint3;
        public String business;
    }

    /**
     * Pairs an int region id with a double price factor.
     */
    public static class RegionPriceFactor implements INonProguard {
        public int regionId;
        public double priceFactor;
    }

    /**
     * Pairs an int time id with a double price factor.
     */
    public static class SchedulePriceFactor implements INonProguard {
        public int timeId;
        public double priceFactor;
    }

    /**
     * Wraps a RecordInfo, which keeps ocpcBidSuggest as a string rather than a number.
     */
    public static class RecordLog implements INonProguard {
        public RecordInfo recordInfo;
    }

    public static class RecordInfo implements INonProguard {
        public String ocpcBidSuggest;
    }

}
