/*
 * The content of a URL parse task. It holds session and user ids, pc and mobile URL lists,
 * available and selected mt id lists, brand name and brand flags, build options, and a list of
 * business profiles. The nested BusinessPointInfo and BusinessProfile types are Serializable.
 * Other beans in this package reuse them.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class FcParseUrlTaskContent implements INonProguard {

    public List<Integer> availableMtIds;

    public int bidType;

    public List<String> business;
    public List<String> businessAdvantages;

    public List<BusinessProfile> businessProfileList;
    public long keyInformationId;
    public int marketingTargetId;
    public List<String> mobileUrls;
    public int ocpcBidType;
    public List<String> pcUrls;
    /**
     * selectedMtIds is a separate list from availableMtIds, and no code here ties the two
     * together.
     */
    public List<Integer> selectedMtIds;
    public String sessionId;//会话id
    public long userId;
    public String brandName;
    public int bindProjectType;
    public String lpAnalyzeTaskId;

    public boolean useBrand2Keywords;
    public boolean useBrand2CreativeText;
    public boolean useBrand2Danube;
    public int buildType;
    public boolean needCreativeImage;
    public List<String> downloadUrls;


    /**
     * Declared Serializable so that it can sit inside Serializable holders such as
     * BusinessCategoryRecommendResponse.Data without breaking their serialisation.
     */
    public static class BusinessPointInfo implements INonProguard, Serializable {
        public long businessPointId;
        public String businessPointName;
    }

    /**
     * One profile per business. Each has its own keyword, advantage and point info lists and a
     * single pc and mobile URL, unlike the URL lists on the outer class.
     */
    public static class BusinessProfile implements INonProguard, Serializable{

        public List<String> keywords;
        public String business;
        public long businessPointId;
        public String businessPointPath;
        public String businessPointName;
        public String mobileUrl;
        public List<BusinessPointInfo> businessPointInfos;
        public List<String> businessAdvantages;
        public String pcUrl;
    }

}
