/*
 * Builds the body of a batch request over the account tree. The constructor stores checkAll and
 * gives items, condition and mtlIds empty containers, so callers can fill them directly.
 * setOptCenterTag then picks a matching adviceId and adviceOptType pair. helper is left null, and
 * adviceSource defaults to 212.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FcBatchModeInAccountTreeRequest implements INonProguard {
  /* EXAMPLE：
	{"checkAll":true,"uid":10000000,"tab":4,"pageNo":0,"pageSize":20,"sortField":"cost","isDesc":true,
	"relevancySetting":{"idType":4,"mtlIds":[20000000],"relevancyEntity":null},
	"condition":{"ids":[],"fieldFilters":[],"startTime":"2018-07-10","endTime":"2018-07-16","calendarType":0,"realTime":true,"whole":true},"urs":10000,"smartParam":{"featureId":null,"featureVersion":null},"helper":{"showPc":true,"showInvalidInput":false,"showMtl":true,"key":"source","type":"melvilix"},"items":{"adviceType":"guideprice"},"adviceSource":212}
	*/
    public static final int LOWEST_BID_ADVICE_OPT_TYPE = 20; // 快速展现
    public static final int GUIDE_BID_ADVICE_OPT_TYPE = 25; // 快速带来流量
    public static final String ADVICE_TYPE_GET_MORE_TRAFFIC_GUIDEPRICE = "guideprice";//快速带来流量
    public static final String ADVICE_TYPE_AVOID_LIMITED_PRESENTATION_MINBID = "minbid";//快速展现

    public static final int UPDATE_KEYWORD_PRICE_FOR_MORE_SHOW_OPTIMIZATION = 109;//快速展现
    public static final int UPDATE_KEYWORD_PRICE_FOR_MORE_CLICK_OPTIMIZATION = 110;  //快速带来流量

    public boolean checkAll;
    public Integer adviceSource = 212; // 优化中心
    public Map<String, Object> items; // id为单元，关键词，创意的值

    public Condition condition; // 请求优化的条件
    public Integer adviceId; // 页面标记(不同页面传不同的值)
    public Integer adviceOptType; // 不同任务,区别于 adviceId

    public List<Long> mtlIds;
    /**
     * The constructor does not create this map, so it stays null unless a caller assigns one.
     */
    public HashMap<String, Object> helper;

    public FcBatchModeInAccountTreeRequest(boolean checkAll) {
        this.checkAll = checkAll;
        items = new HashMap<String, Object>();
        condition = new Condition();
        mtlIds = new ArrayList<Long>();
    }

    public void setOptCenterTag(boolean isShowOptCenter) {
        // One boolean sets both fields together, so they always come as matching pairs: true gives
        // adviceId 109 with type 20, and false gives 110 with 25.
        adviceId = isShowOptCenter ? UPDATE_KEYWORD_PRICE_FOR_MORE_SHOW_OPTIMIZATION : UPDATE_KEYWORD_PRICE_FOR_MORE_CLICK_OPTIMIZATION;
        adviceOptType = isShowOptCenter ? LOWEST_BID_ADVICE_OPT_TYPE : GUIDE_BID_ADVICE_OPT_TYPE;
    }

    public static class Condition implements INonProguard {
        public String endTime;
        public int idType;
        public String startTime;
        public List<Long> ids;
        /**
         * Reuses the filter type of FcListRequest, so each entry carries field, op and values.
         */
        public List<FcListRequest.FieldFilter> fieldFilters;
    }
}
