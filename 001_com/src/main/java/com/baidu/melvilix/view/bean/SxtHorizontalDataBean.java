/*
 * Flat row lists for titles, descriptions, pictures and keywords. Every row repeats the campaign
 * name, adgroup name and business word it sits under. FcBuildMaterialTaskContent groups its items
 * by nesting them; here the grouping is carried only by those three strings in each row.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class SxtHorizontalDataBean implements INonProguard{
    public List<ProgramTitleItem> programTitlesData;
    public List<ProgramDescriptionItem> programDescData;
    public List<CreativePicItem> creativePicData;
    public List<KeywordItem> keywordData;

    /**
     * The nested row types implement no interface, while the outer class implements INonProguard.
     */
    public static class ProgramTitleItem {
        public String title;
        public int addFrom;
        public String titleSource;
        public String titleId;
        public String titleExtra;
        public String campaignName;
        public String adgroupName;
        public String businessWord;
    }

    /**
     * Mirrors the title row, with desc, descSource, descId and descExtra in place of the title
     * fields.
     */
    public static class ProgramDescriptionItem {
        public String desc;
        public int addFrom;
        public String descSource;
        public String descId;
        public String descExtra;
        public String campaignName;
        public String adgroupName;
        public String businessWord;
    }
    /**
     * Keeps both a picId string and an imageId long, with picDesc where CreativeImage uses desc.
     */
    public static class CreativePicItem {
        public String picId;
        public long imageId;
        public String picUrl;
        public String picDesc;
        public int addFrom;
        public String imageRatio;
        public String signature;
        public String campaignName;
        public String adgroupName;
        public String businessWord;
    }
    /**
     * The bids price, suggestBid, cpcBid and pcBid are doubles, competition and market values are
     * doubles, and most codes are raw ints with no constants defined in this file.
     */
    public static class KeywordItem {
        public String keyword;
        public int phraseType;
        public String keywordSource;
        public double price; //词的出价
        public int wordType;//词类型
        public long campaignId;
        public long adgroupId;
        public double suggestBid;
        public int rank;//自然排名
        public double cpcBid;
        public double pcBid;
        public int matchType;//匹配模式
        public int quality;//关键词质量度
        public String level; //词质量级别
        public int bidType;
        public List<Integer> regionIds;//管控地域ID
        public int wordFlag;
        public int status;//审核信息
        public double competitionValue;
        public double marketValue;
        public String matchWord;
        public int wordSource;
        public int addFrom;
        public int averageMonthPv;
        /**
         * A list of boxed Integer tag codes that stays null until assigned.
         */
        public List<Integer> keywordTags;
        public String campaignName;
        public String adgroupName;
        public String businessWord;
    }
}
