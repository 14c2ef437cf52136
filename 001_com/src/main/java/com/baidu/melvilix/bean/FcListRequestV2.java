/*
 * Second-version list request body built on BaseListRequest. It selects a level by idType,
 * material fields through materialsFieldList and report fields through reportFieldList. Rows are
 * narrowed with column/operator filters, Sort entries, a date range, a search query and an
 * offset/row-count limit. Unlike FcListRequest, it has no factory methods: callers pick one of the
 * static field arrays. These range from full detail sets down to simple sets of ids and names, and
 * the ...Simple2 variants add semiManaged.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseListRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FcListRequestV2 extends BaseListRequest {
    /**
     * Page size of 50, half of FcListRequest.NUM; it is also the default row count in limit.
     */
    public static final int NUM = 50; // 每页数量显示

    public int idType;
	
	/*  排序规则
		*/
    public Sort[] sort;

    // 要查找的字段
    public String[] materialsFieldList;

    /**
     * Created empty so callers can add ids without a null check.
     */
    public List<Long> ids = new ArrayList<Long>();

    //读取全部字段
    public List<String> reportFieldList;
	
	/*
	 * EXAMPLE:
	 * [{
	 * 	"column" : "keyword",
	 * 	"operator" : "in",
	 * 	"values":["12", "10000000"]
	 * }]
	 */
    public List<FieldFilter> fieldFilters = new ArrayList<FieldFilter>();

    public String startTime;
    public String endTime;
    /**
     * Uses the same [offset, rowCount] layout as FcListRequest.limit and defaults to the first 50
     * rows.
     */
    public int[] limit = {0, NUM};

    public String query; // 搜索的keyword
    /**
     * Plain int, so it is 0 when unset, unlike FcOCPCListRequest, whose index starts at -1.
     */
    public int clientSortIndex; // 客户端排序index

    /**
     * Creative list fields. Compared with FcListRequest.ideaFieldList, it adds adgroupId,
     * appBinderDetails and semiManaged, and drops click, cost, cpc and segmentBinds.
     */
    public static String[] ideaFieldList = new String[]{

            "creativeId",
            "adgroupId",
            "title",
            "pause",
            "status",
            "description1",
            "description2",
            "bidPrefer",
            "pcDisplayUrl",
            "mobileDisplayUrl",

            "appBinderDetails",
            "semiManaged"
    };

    public static String[] planFieldList = new String[]{
            "campaignId", //id
            "campaignName",//名称
            "adType",//推广类型
            "status",//状态
            "pause",//设置状态
            "budget",//预算
            "marketingTargetId",//推广目标id
            "campaignOcpcBidType",//转化目标id
            "equipmentType",//设备类型
            "priceStrategy",//出价策略
            "semiManaged",
            "campaignBusiness",
            "businessPointName",//投放业务点名称
            "useProjectRegion",//地域模版是否开启
    };

    /**
     * Equals planFieldList plus schedule and regionTarget, so keep the shared entries in step when
     * editing either array.
     */
    public static String[] planFieldDetailList = new String[]{
            "campaignId", //id
            "campaignName",//名称
            "adType",//推广类型
            "status",//状态
            "pause",//设置状态
            "budget",//预算
            "marketingTargetId",//推广目标id
            "campaignOcpcBidType",//转化目标id
            "equipmentType",//设备类型
            "priceStrategy",//出价策略
            "semiManaged",
            "campaignBusiness",
            "businessPointName",//投放业务点名称
            "useProjectRegion",//地域模版是否开启
            "schedule",//推广时段
            "regionTarget"
    };

    public static String[] unitFieldList = new String[]{
            "adgroupId",//ID
            "adgroupName",//名称
            "maxPrice",//出价
            "pause",//设置状态  0,1,2
            "status",//状态
            "campaignId",
            "campaignName",
            "semiManaged",
    };

    /**
     * Detail set that adds bidding, device, negative word, brand and auto-targeting fields to the
     * columns of unitFieldList.
     */
    public static String[] unitDetailFieldList = new String[]{
            "adgroupId",//ID
            "adgroupName",//名称
            "maxPrice",//出价
            "pause",//设置状态
            "status",//状态
            "campaignId",
            "campaignName",
            "bidPrefer",
            "device",
            "negativeWords",//短语否词
            "exactNegativeWords",//精确否词
            "campaignPriceRatio",//计划级移动出价比例
            "campaignPcPriceRatio",//计划级PC出价比例
            "brandInfo",//品牌推广
            "adgroupAutoTargetingStatus", //智能扩词开关，开:1，关：0
            "semiManaged",
            "campaignBidType",
    };

    public static String[] keywordFieldList = new String[]{
            "keywordId", //ID
            "keyword",//关键词
            "status",//状态
            "adType",
            "pause",
            "price",
            "semiManaged",
            "wmatchprefer",

    };

    public static String[] planFieldListSimple = new String[]{
            "campaignId",//计划ID
            "campaignName",//计划名称
    };

    /**
     * Each ...Simple2 array equals its ...Simple counterpart plus semiManaged.
     */
    public static String[] planFieldListSimple2 = new String[]{
            "campaignId",//计划ID
            "campaignName",//计划名称
            "semiManaged",
    };

    /**
     * Ids and names plus both negative word lists, the same columns as
     * FcListRequest.planDetailFieldListForNegativeWords.
     */
    public static String[] planFieldListForAddNegativeWord = new String[]{
            "campaignId",//计划ID
            "campaignName",//计划名称
            "negativeWords",//短语否词
            "exactNegativeWords",//精确否词
    };

    public static String[] unitFieldListSimple = new String[]{
            "adgroupId",//单元ID
            "adgroupName",//单元名称
            "maxPrice",
            "campaignId",
            "campaignName",

    };
    public static String[] unitFieldListSimple2 = new String[]{
            "adgroupId",//单元ID
            "adgroupName",//单元名称
            "maxPrice",
            "campaignId",
            "campaignName",
            "semiManaged",

    };

    public static String[] unitFieldListForAddNegativeWord = new String[]{
            "adgroupId",//单元ID
            "adgroupName",//单元名称
            "maxPrice",
            "campaignId",
            "campaignName",
            "negativeWords",//短语否词
            "exactNegativeWords",//精确否词
    };

    /**
     * Carries the parent campaign and ad group ids alongside each keyword.
     */
    public static String[] keywordFieldListSimple = new String[]{
            "keywordId",
            "keyword",
            "campaignId",
            "adgroupId",
    };
    //直播推广关键词详情需要这些字段
    public static String[] keywordFieldListForLivePromotionDetail = new String[]{
            "keywordId", //ID
            "keyword",//关键词
            "status",//状态
            "adType",
            "pause",
            "price",
            "campaignName",//计划名称
            "adgroupPrice",//单元出价
            "adgroupName"
    };

    /**
     * Filter shape for this version: column and operator take the place of FcListRequest's field
     * and op, so the two filter types can't be swapped for each other.
     */
    public static class FieldFilter implements INonProguard, Serializable {
        public String operator; // in <=,>=, =,  in,
        public String column; // name filed
        public List<String> values; // string array ,temporary
    }

    /**
     * One sort rule per column; sort is an array, so more than one rule can be sent.
     */
    public static class Sort implements INonProguard, Serializable {
        public String sortRule;  //升降序
        public String column;  //排序字段
    }




}
