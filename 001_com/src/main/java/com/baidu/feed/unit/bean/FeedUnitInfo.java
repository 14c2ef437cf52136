/*
 * Ad unit record that extends the plan-level FeedPlanInfo with unit fields: plan id and name, bid
 * and bid type, product and placement types, creative count, conversion goal, and a nested
 * targeting block. It also defines status codes as int constants (0, 1 and 2, plus 3, 6, 7 and 8
 * for live-stream units), audience codes as strings, and version and placement codes as ints.
 * FeedUnitsResponse returns a list of these records.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.plan.bean.FeedPlanInfo;

import java.io.Serializable;

/**
 * Adds the unit-level fields below on top of everything inherited from FeedPlanInfo.
 */
public class FeedUnitInfo extends FeedPlanInfo implements INonProguard {

    /**
     * 以下字段为推广单元字段
     */
    public long campaignFeedId;// campaignFeedId
    public String campaignFeedName;//计划名称
    public double bid;//出价
    public int bidtype;//出价类型
    /**
     * productType and productTypes are separate strings, and this class does not relate one to the
     * other.
     */
    public String productType;
    public String productTypes;
    /**
     * flow_type
     * 1，百度首页信息流；
     * 2，百度贴吧；
     * 3，百青藤；
     * 4，手机百度；
     * 5，百度全站；
     * 6，百度浏览器。
     */
    public String flowTypeStr;

    /**
     * 修改推广单元时需要的字段
     */
    public int creativeNum; // 创意数量
    /**
     * ftypes, flowType and flowTypeStr are independent fields, and nothing here keeps them in
     * step.
     */
    public int[] ftypes;//投放产品类型
    public OCPC ocpc; // 转化目标
    public int[] flowType; // 版本类型

    /**
     * Targeting block with one string per dimension: the AdgroupFeedType set plus place, bizArea,
     * customArea, app, ebTag, ecomInterest, skuSwitch and productSet.
     */
    public static class AudienceType implements INonProguard , Serializable {

        /**
         * A fixed serialVersionUID lets serialized instances deserialize across builds as long as
         * the field layout stays compatible.
         */
        private static final long serialVersionUID = 7007786590657290085L;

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

        /**
         * 推广区域 board
         */
        public String place;

        /**
         * 商圈定向(大商圈) board
         */
        public String bizArea;

        /**
         * 地域定向（手动选择/不包括常驻地) board
         */
        public String customArea;

        /**
         * 手机应用推广 board
         */
        public String app;

        // 扩充包

        /**
         * 消费购买 board
         */
        public String ebTag; // 消费购买

        /**
         * 意向人群 board
         */
        public String ecomInterest; // 意向人群

        public String skuSwitch;

        public String productSet;
    }

    /**
     *  定向包信息
     */
    public AudienceType audienceType;


    /**
     * Same values as the like-named status constants in AdgroupFeedType and FeedUnitInfoV2.
     */
    public static final int ADGROUP_INFO_STATUS_ON = 0;

    public static final int ADGROUP_INFO_STATUS_IN_PAUSED = 1;
    /**
     * 推广计划暂停
     */
    public static final int ADGROUP_INFO_STAUTS_PLAN_IN_PAUSED = 2;

    /**
     * 直播推广单元状态
     * 直播结束
     */
    public static final int ADGROUP_INFO_STATUS_LIVE_OVER = 3;

    /**
     * 直播推广单元状态
     * 账户未绑定
     */
    public static final int ADGROUP_INFO_STATUS_LIVE_ACCOUNT_UNBIND = 6;
    /**
     * 直播推广单元状态
     * 审核中
     */
    public static final int ADGROUP_INFO_STATUS_LIVE_AUDITING = 7;
    /**
     * 直播推广单元状态
     * 主体未获取不支持
     */
    public static final int ADGROUP_INFO_STATUS_LIVE_SUBJECT_DOMAIN = 8;

    /**
     * Audience codes are Strings, so compare them with equals rather than ==; "0" to "6" are
     * sequential, and the 40x codes follow.
     */
    public static final String AUDIENCE_ALL = "0";
    public static final String AUDIENCE_ONE = "1";
    public static final String AUDIENCE_TWO = "2";
    public static final String AUDIENCE_THREE = "3";
    public static final String AUDIENCE_FOUR = "4";
    public static final String AUDIENCE_FIVE = "5";
    public static final String AUDIENCE_SIX = "6";
    /**
     * 沉默用户
     */
    public static final String AUDIENCE_404 = "404";
    /**
     * 流失用户
     */
    public static final String AUDIENCE_403 = "403";
    /**
     * 预流失用户
     */
    public static final String AUDIENCE_402 = "402";

    /**
     * 高消费用户
     */
    public static final String AUDIENCE_401 = "401";

    /**
     * Version codes 1 and 2, the values AdgroupFeedType documents for producttype.
     */
    public static final int LIST_VERSION_TYPE = 1;
    public static final int CONTENT_VERSION_TYPE = 2;


    /**
     * These reuse the values 1 and 2, so an int alone cannot tell a placement code from a version
     * code.
     */
    public static final int BAIDU_HOME_TYPE = 1;
    public static final int TIEBA_TYPE = 2;

}
