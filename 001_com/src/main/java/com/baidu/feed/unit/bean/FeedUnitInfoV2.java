/*
 * Row of the unit list: id and name, status, plan, placements, performance metrics, bid and
 * conversion-goal fields, and a nested Targeting block. Its field names match the default columns
 * in FeedListRequest.fieldList, such as unitid, unitstat, pausestat and unefficientAdgroup.
 * Identity is the unit id alone, because equals and hashCode both look only at unitid. As a
 * result, two rows with the same id but different metrics are equal and collapse into one entry in
 * a HashSet or as HashMap keys.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.Objects;

public class FeedUnitInfoV2 implements INonProguard, Serializable {

    public long unitid;
    public String unitname;
    /**
     * 状态（0：正常，1：暂停）
     */
    public int unitstat;

    /**
     * 授权号类型
     * 1 内容版
     * 2 列表版
     */
    public int planType;

    public long planid;
    public String planname;


    /**
     * 版位 1,首页feed 2,贴吧feed.
     * 授权号获取ftype由百青藤sdk控制，百青藤新增反选接口，ftype传-1可获取全版位
     */
    public int[] ftype;

    /**
     * 成交
     */
    public double paysum;
    /**
     * 点击量
     */
    public int clks;
    /**
     * 点击率
     */
    public double clkrate;
    /**
     * 展现量
     */
    public int shows;
    /**
     * 平均点击价格
     */
    public double avgprice;

    /**
     * 展现消耗
     */
    public double showpay;

    public int subjecttype;
    public double ocpctargettranscpc; //转化目标成本
    public double ocpctargettransratio; //转化目标比率
    public String ocpctranstype; //转化目标类型

    public int bidtype;//出价类型

    public int ocpctargettrans;

    public OCPC ocpc; // 转化目标

    public double bid;//出价

    public double bidMod; // 推荐调价计算（不返回字段）

    public Targeting targeting;

    public int bstype;

    /**
     * Starts at -1 instead of the int default of 0, so a pause state that was never filled can be
     * told apart from 0.
     */
    public int pausestat = -1;

    public int objective;

    public boolean checked;

    /**
     * 0：非新建；1：新建；
     */
    public boolean newAdgroup;

    /**
     * 出价来源 "1": "自定义手动出价", "2": "系统建议"
     */
    public int bidSource;
    /**
     * 授权号优化目标状态
     * "0": "不可优化",
     * "1": "可优化,未设置",
     * "2": "可优化,已设置"
     */
    public int unitOcpxStatus;
    /**
     * 投放效果: 0=正常, 1=本授权号效果较差建议关闭或暂停
     */
    public int unefficientAdgroup;


    /**
     * Keeps targeting as raw strings. Compared with FeedUnitInfo.AudienceType it adds lifeStage,
     * phoneBrand, phonePrice, intentTag, newInterests, customPlace and telecom, and it lacks
     * ebTag, ecomInterest, skuSwitch and productSet.
     */
    public static class Targeting implements INonProguard, Serializable{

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

        /**
         * 生活阶段包 board，没有开通权限全部为空
         */
        public String lifeStage;

        /**
         * 品牌 board，没有开通权限全部为空
         */
        public String phoneBrand;

        /**
         * 价格 board，没有开通权限全部为空
         */
        public String phonePrice;

        /**
         * 意向定向 board，没有开通权限全部为空
         */
        public String intentTag;

        /**
         * 兴趣细分 board，没有开通权限全部为空
         */
        public String newInterests;

        /**
         * 自定义地域 board，没有开通权限全部为空
         */
        public String customPlace;

        /**
         * 行为兴趣电信 board，没有开通权限全部为空
         */
        public String telecom;



    }

    /**
     * 暂停/恢复状态
     */
    public static final int ADGROUP_INFO_STATUS_ON = 0;
    public static final int ADGROUP_INFO_STATUS_IN_PAUSED = 1;
    public static final int ADGROUP_INFO_STAUTS_PLAN_IN_PAUSED = 2;

    /**
     * 版位 ftype
     */
    public static final int F_TYPE_1 = 1; // 首页feed
    /**
     * Each placement code is a distinct power of two (2^0 to 2^19, with gaps), so each one
     * occupies a single bit and no two overlap.
     */
    public static final int F_TYPE_2 = 2; // 贴吧feed
    public static final int F_TYPE_4 = 4; // 手百/百度收藏夹
    public static final int F_TYPE_8 = 8; // 启动页
    public static final int F_TYPE_32 = 32; // 频道插屏
    public static final int F_TYPE_65536 = 65536; // 手机应用
    public static final int F_TYPE_131072 = 131072; //贴片视频流
    public static final int F_TYPE_262144 = 262144; //手机开屏视频
    public static final int F_TYPE_524288 = 524288; //手机开屏视频

    /**
     * Same audience strings as FeedUnitInfo, but only up to "5", with no 40x codes.
     */
    public static final String AUDIENCE_ALL = "0";
    public static final String AUDIENCE_ONE = "1";
    public static final String AUDIENCE_TWO = "2";
    public static final String AUDIENCE_THREE = "3";
    public static final String AUDIENCE_FOUR = "4";
    public static final String AUDIENCE_FIVE = "5";
    public static final int LIST_VERSION_TYPE = 1; // 1:列表版
    public static final int CONTENT_VERSION_TYPE = 2; // 2内容版


    /**
     * Placement codes 1 and 2 here share values with the version codes just above.
     */
    public static final int BAIDU_HOME_TYPE = 1;
    public static final int TIEBA_TYPE = 2;

    /***
     * 用于equals和hashCode比较
     */
    @Override
    public boolean equals(Object obj) {
        // True only for another FeedUnitInfoV2, or a subclass such as FeedUnitInfoV3, with the
        // same unitid; a V2 and a V3 with the same id are equal in both directions, and null
        // yields false through instanceof.
        return (obj instanceof FeedUnitInfoV2) &&
                this.unitid == ((FeedUnitInfoV2) obj).unitid;
    }

    @Override
    public int hashCode() {
        // Hashes only unitid, matching equals; for example, unitid 7 gives Objects.hash(7L) = 31 +
        // 7 = 38.
        return Objects.hash(unitid);
    }
}
