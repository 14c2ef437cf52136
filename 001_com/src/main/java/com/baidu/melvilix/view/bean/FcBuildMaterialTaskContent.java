/*
 * A tree of build material. A Project holds bids, budgets and trans types. Each Campaign in the
 * campaigns list holds Adgroups, and each Adgroup holds keywords, creative images, program titles
 * and descriptions. Every member is a public mutable field with no logic, so any list is null
 * until it is filled. Several nested types carry an addFrom int that has no constants defined
 * here.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcBuildMaterialTaskContent implements INonProguard {
    public List<Campaign> campaigns;
    public boolean needDanubeCreative;
    public Project project;

    public static class Adgroup implements INonProguard {
        public long anchorId;
        public List<CreativeImage> creativeImages;
        public List<Keyword> keywords;
        public String adgroupName;
        public List<ProgramDescription> programDescriptions;
        public List<ProgramTitle> programTitles;

    }

    public static class Campaign implements INonProguard {
        public String businessWord;
        public int equipmentType;
        public List<Adgroup> adgroups;
        public String campaignName;
        /**
         * schedule, danubeCreativeGroups and schedulePriceFactors are untyped Object lists, so
         * readers must cast whatever elements were put in them.
         */
        public List<Object> schedule;
        public int campaignBidType;
        public List<Object> danubeCreativeGroups;
        public long businessPointId;
        public List<Object> schedulePriceFactors;

    }
    /**
     * price is a double, while matchType, phraseType and addFrom are raw ints with no named values
     * in this file.
     */
    public static class Keyword implements INonProguard {
        public double price;
        public String keyword;
        public int addFrom;
        public int matchType;
        public int phraseType;

    }


    /**
     * The money values ocpcBid, budget and sharedBudget are doubles; transTypes is a list of boxed
     * Integers.
     */
    public static class Project implements INonProguard {
        public double ocpcBid;
        public double budget;
        public int ocpcBidType;
        public String projectName;
        public double sharedBudget;
        public List<Integer> transTypes;
    }

    /**
     * Each image keeps both picUrl and rawPicUrl along with its pixel width and height. imageRatio
     * is a separate string and is not computed from the width and height.
     */
    public static class CreativeImage implements INonProguard {
        public boolean generatePosterImage;
        public int addFrom;
        public String picId;
        public long imageId;
        public String desc;
        public String signature;
        public int width;
        public String rawPicUrl;
        public String picUrl;
        public String imageRatio;
        public int height;

    }

    public static class ProgramDescription implements INonProguard {
        public int addFrom;
        public String desc;
    }

    public static class ProgramTitle implements INonProguard {
        public int addFrom;
        public String title;
    }
}
