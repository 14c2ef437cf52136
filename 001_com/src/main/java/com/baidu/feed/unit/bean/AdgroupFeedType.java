/*
 * Holds one ad group record as plain public fields, along with status codes and placement type
 * codes, and has no behaviour of its own. FeedUnitUpdateRequest and FeedUnitUpdateResponse use it
 * as the element type of their lists. The status field is a primitive int, so a record whose
 * status is never assigned reads as 0, the same value as ADGROUP_INFO_STATUS_ON. The id, bid,
 * version and pause fields are boxed, so each can be left null. The placement codes do not follow
 * declaration order: list versions are 2 and 4, content versions are 3 and 5.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 百青藤广告组模型
 */
public class AdgroupFeedType implements INonProguard {

    /**
     * 状态
     * 启用
     */
    public static final int ADGROUP_INFO_STATUS_ON = 0;

    /**
     * 状态
     * 暂停
     */
    public static final int ADGROUP_INFO_STATUS_IN_PAUSED = 1;

    /**
     * 状态
     * 推广计划暂停
     */
    public static final int ADGROUP_INFO_STAUTS_PLAN_IN_PAUSED = 2;


    /**
     * 百度首页类型
     */
    public static final int BAIDU_HOME_TYPE = 1;

    /**
     * 贴吧内容
     */
    public static final int TIEBA_CONTENT_MOBILE_TYPE = 3;

    /**
     * 贴吧列表（手机）
     */
    public static final int TIEBA_LIST_MOBILE_TYPE = 2;

    /**
     * 贴吧内容(PC)
     */
    public static final int TIEBA_CONTENT_PC_TYPE = 5;

    /**
     * 贴吧列表（PC）
     */
    public static final int TIEBA_LIST_PC_TYPE = 4;

    /**
     * 百度浏览器 信息流
     */
    public static final int BAIDU_BROWSER_TYPE = 6;

    /**
     * 广告组名称                         String
     */
    public String adgroupFeedName;


    /**
     * 关联的计划id                     long
     */
    public Long campaignFeedId;

    /**
     * 计划名称                          String
     */
    public String campaignFeedName;


    /**
     * 广告组id(更新广告组时必填）        long
     */
    public Long adgroupFeedId;

    /**
     * 投放版本：1列表版 2内容版
     */
    public Integer producttype;
    /**
     * 出价                     double
     */
    public Double bid;

    /**
     * 推广状态 0，启用， 1，暂停      int
     */
    public int status;


    /**
     * 是否暂停  true:暂停 false:启用(更新广告组时必填）
     */
    public Boolean pause;


    /**
     * Stays null until assigned, because nothing in this class creates it.
     */
    public AudienceType audience;

    /**
     * Keeps each targeting dimension as one raw string (sex, age, region, education, interest
     * category, interest, device, keyword, carrier), and nothing here parses the strings.
     */
    public static class AudienceType implements INonProguard {

        /**
         * 性别
         */
        public String sex;

        /**
         * 年龄
         */
        public String age;


        /**
         * 地域
         */
        public String region;

        /**
         * 学历
         */
        public String education;


        /**
         * 兴趣分类
         */
        public String directories;


        /**
         * 兴趣
         */
        public String interests;

        /**
         * 终端
         */
        public String device;


        /**
         * 搜索关键词
         */
        public String keywords;

        /**
         * 运营商
         */
        public String net;


    }


}
