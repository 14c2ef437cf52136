/*
 * Request body for list queries over one material level, chosen by idType, with field selection,
 * filters, sorting and paging by offset and row count. Static arrays hold the field names to
 * request for each level. Each factory method builds a single-row detail query by pairing one
 * array with an idType and an id. Most factories put the target id into ids; the keyword factory
 * instead filters on keywordId and puts the uid from DataManager into ids.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FcListRequest implements INonProguard, Serializable {
    /**
     * Default row count in limit, so an unchanged request asks for the first 100 rows.
     */
    public static final int NUM = 100; // 每页数量

    // idType 4=项目 3=计划 5=单元 2=关键词 7=创意
    public int idType;

    public boolean isDesc; // 排序 默认为false逆序(从小到大) true为正序(从大到小)
    public String sortField; // 按照哪个字段排序
    public String[] fieldList; // 要查找的字段

    /**
     * Starts out empty so the factories can add to it without a null check.
     */
    public List<Long> ids = new ArrayList<Long>();
    public String startTime;
    public String endTime;

	/**
	 * EXAMPLE:
	 * [{
	 * 	"field" : "realCost",
	 * 	"op" : "in",
	 * 	"values":["12", "10000000"]
	 * }]
	 */
    public List<FieldFilter> fieldFilters = new ArrayList<FieldFilter>();

	/**
	 * EXAMPLE:
	 * limit":[0, 10]
	 * [offset,rowCount]
	 */
    public int[] limit = {0, NUM};   // offset; rowCount

    public static String[] ideaFieldList = new String[]{
            "creativeId",
            "title",
            "pause",
            "status",
            "click",
            "cost",
            "cpc",
            "description1",
            "description2",
            "bidPrefer",
            "pcDisplayUrl",
            "mobileDisplayUrl",
            "segmentBinds"
    };

    /**
     * Private; among the shown methods, only createIdeaDetailRequest uses this detail set.
     */
    private static String[] ideaFieldDetail = new String[]{
            "creativeId", "title", "shadowTitle", "pause", "status",
            "description1", "description2",
            "shadowDescription1", "shadowDescription2",
            "bidPrefer", "pcDisplayUrl", "pcDestinationUrl",
            "shadowPcDisplayUrl", "shadowPcDestinationUrl",
            "mobileDisplayUrl", "mobileDestinationUrl",
            "shadowMobileDisplayUrl", "shadowMobileDestinationUrl",
            "device", "campaignId", "campaignName", "adgroupId", "adgroupName", "segmentBinds"
    };

    public static String[] planFieldList = new String[]{
            "campaignId",
            "campaignName",
            "adType",
            "status",
            "pause",
            "impression",
            "click",
            "cost",
            "ctr",
            "cpc",
            "click",
            "budget"};

    /**
     * Holds only the ids, the name and the two negative word lists; createPlanNegativeRequest uses
     * it.
     */
    public static String[] planDetailFieldListForNegativeWords = new String[]{
            "campaignId",
            "campaignName",
            "negativeWords",
            "exactNegativeWords",
    };

    /**
     * Full field set used by createPlanDetailRequest, covering targeting, bidding and budget
     * settings.
     */
    public static String[] planDetailFieldList = new String[]{"campaignId", "campaignName","adType", "status", "pause",
            "impression", "click","cost","ctr","cpc","click", "budget","regionTarget","negativeWords","exactNegativeWords","bidPrefer","schedule", "device",
    		"marketingTargetId","businessPointName","equipmentType","campaignBid","campaignBidType","campaignOcpcBid","campaignOcpcBidType",
    		"priceStrategy","budgetType","sharedBudget","sharedBudgetName","sharedBudgetId","semiManaged"};

    public static String[] unitFieldList = new String[]{
            "adgroupId",
            "adgroupName",
            "maxPrice",
            "pause",
            "status",
            "campaignId",
            "campaignName",
            "click",
            "cost",
            "cpc"};

    public static String[] unitDetailFieldList = new String[]{
            "adgroupId",
            "adgroupName",
            "maxPrice",
            "pause",
            "status",
            "campaignId",
            "campaignName",
            "click",
            "cost",
            "cpc",
            "bidPrefer",
            "device",
            "pcPriceRatio",
            "negativeWords",
            "exactNegativeWords",
            "priceRatio",
            "campaignPriceRatio",
            "campaignPcPriceRatio",
    };

    public static String[] keywordFieldList = new String[]{
            "keywordId",
            "keyword",
            "status",
            "click",
            "cost",
            "adType",
            "pause",
            "price",
            "impression",
            "conversion",
            "ctr",
            "cost",
            "wmatchprefer",
    };

    public static String[] keywordDetailFieldList = new String[]{
            "keywordId",
            "keyword",
            "status",
            "adgroupId",
            "adgroupName",
            "adgroupPrice",
            "campaignId",
            "campaignName",
            "click",
            "cost",
            "adType",
            "tabs",
            "pause",
            "activeStatus",
            "price",
            "impression",
            "conversion",
            "ctr",
            "phoneConversion",
            "bridgeConversion",
            "totalConversion",
            "matchType",
            "cost",
            "phraseType",
            "semiManaged",
            "bidPrefer",
            "pcQuality",
            "mobileQuality",
            "wmatchprefer",
    };

	/**
	 * 创建Idea详情请求
	 */
    public static FcListRequest createIdeaDetailRequest(long ideaId) {
        FcListRequest request = new FcListRequest();
        // The shared array is assigned, not copied, so changing elements of request.fieldList
        // changes this static array for every later request.
        request.fieldList = FcListRequest.ideaFieldDetail;
        request.idType = 7;
        request.ids.add(ideaId);
        // Offset 0 and row count 1 replace the default {0, 100}, because a detail lookup needs
        // only one row.
        request.limit = new int[]{0, 1};
        return request;
    }

	/**
	 * 创建关键字详情请求
	 */
    public static FcListRequest createKeywordDetailRequest(long keywordId, boolean isSemiManagedCampaign) {
        FcListRequest request = new FcListRequest();
        // The keyword is matched by an in-filter on keywordId that holds the id as a string; for
        // example, id 42 gives values ["42"].
        FieldFilter filter = new FieldFilter();
        filter.field = "keywordId";
        filter.op = "in";
        filter.values = new ArrayList<String>();
        filter.values.add(String.valueOf(keywordId));
        request.fieldFilters.add(filter);

        // For a semi-managed campaign, a second in-filter requires semiManaged to be 1, which
        // leaves two entries in fieldFilters.
        if(isSemiManagedCampaign){
        	filter = new FieldFilter();
        	filter.field = "semiManaged";
        	filter.op = "in";
        	filter.values = new ArrayList<String>();
        	filter.values.add("1");
        	request.fieldFilters.add(filter);
        }

        request.fieldList = FcListRequest.keywordDetailFieldList;
        request.isDesc = true;
        request.idType = 2;
        // Unlike the other factories, ids holds the uid from DataManager here; the keyword id
        // travels only in the filter above.
        request.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
        request.limit = new int[]{0, 1};

        return request;
    }

	/**
	 * 创建计划详情请求
	 */

    public static FcListRequest createPlanDetailRequest(long planId) {
        FcListRequest request = new FcListRequest();
        request.fieldList = FcListRequest.planDetailFieldList;
        request.idType = 3;
        request.ids.add(planId);
        request.limit = new int[]{0, 1};
        return request;
    }

      /**
       * Same single-row plan query as createPlanDetailRequest, but it asks only for the negative
       * word fields.
       */
      public static FcListRequest createPlanNegativeRequest(long planId) {
        FcListRequest request = new FcListRequest();
        request.fieldList = FcListRequest.planDetailFieldListForNegativeWords;
        request.idType = 3;
        request.ids.add(planId);
        request.limit = new int[]{0, 1};
        return request;
    }

    /**
     * Single-row detail query at idType 5, built the same way as the plan query.
     */
    public static FcListRequest createUnitDetailRequest(long unitId) {

        FcListRequest request = new FcListRequest();
        request.idType = 5;
        request.ids.add(unitId);
        request.fieldList = unitDetailFieldList;
        request.limit = new int[]{0, 1};

        return request;
    }

	/**
	 * 过滤器
	 */
    public static class FieldFilter implements INonProguard,
            Serializable {
        /**
         * Names a field, an operator and its operand strings; the factories above only ever use op
         * "in".
         */
        public String field; // name filed
        public String op;
        public List<String> values;
    }

}
