/*
 * Request body for paged feed list queries. idType and ids choose the level and objects, the field
 * lists choose which material and report columns come back, and sort, field filters, query and the
 * start and end times narrow the results.
 */
package com.baidu.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseListRequest;

import java.io.Serializable;
import java.util.List;

public class FeedListRequestV2 extends BaseListRequest {
    /**
     * Page size, used as the second element of the default limit.
     */
    public final static int NUM = 50;


    public int idType;

    public List<Long> ids;
    public String [] materialsFieldList;

    public List<String> reportFieldList;

    /**
     * Defaults to {0, NUM}, that is {0, 50}; a new array is made for each request, so changing it
     * does not affect other requests.
     */
    public int[] limit = new int[]{0, NUM};
    public List<Sort> sort;
    public List<FieldFilters> fieldFilters;

    public String query;//检索words
    public String startTime;
    public String endTime;
    public int clientSortIndex;

    /**
     * Level codes to put in idType; they are static but not final.
     */
    public static int ACCOUNT_TYPE_ID = 2;
    public static int PLAN_TYPE_ID = 3;
    public static int UNIT_TYPE_ID = 5;
    public static int CREATIVE_TYPE_ID = 7;
    public static int SEARCH_WORD_TYPE_ID = 13;





    /**
     * One filter condition: a column, an operator and the list of values it is compared against.
     */
    public static class FieldFilters implements INonProguard, Serializable{
        public String column;//返回字段名称
        public String operator;//操作符
        public List<String> values;//值
    }

    public static class Sort implements INonProguard, Serializable{
        public String column;//排序的字段
        public String sortRule;//排序规则
    }


    /**
     * Column names for each level. Each list starts with that level's id and name fields, followed
     * by status and pause.
     */
    public static String []planFieldList = new String[]{
            "campaignFeedId",
            "campaignFeedName",
            "status",
            "pause",
            "subject",
            "budget",//预算
            "campaignType",
            "bid",//冲刺出价
            "bidtype",//出价方式
            "ocpc",//冲刺组件
            "newCampaign",//是否是新推广计划
            "campaignOcpxStatus",
            "unefficientCampaign",
            "bstype",
    };

    public static String []unitNameFieldList = new String[]{
            "adgroupFeedId",
            "adgroupFeedName",
            "status",
            "pause",
            "producttypes",
            "bidtype",//出价方式
            "ocpc",//冲刺组件
            "planType",
            "newAdgroup",//是否是新推广组
            "bidSource",
            "unitOcpxStatus",
            "unefficientAdgroup",
    };

    public static String []iDeaFieldList = new String[]{
            "creativeFeedId",
            "creativeFeedName",
            "status",
            "pause",
            "ideaType",
            "material",
            "materialstyle",
    };

}
