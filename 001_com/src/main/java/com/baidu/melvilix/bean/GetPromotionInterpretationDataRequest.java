/*
 * Builds the request body for promotion interpretation data with defaults already in place: twelve
 * column names, a limit pair of [0, 20], one sort rule by cost descending, isAddZeroRows true,
 * idType 2 and a fixed minorTag. Private builders run from field initializers, so each instance
 * starts with its own new lists, and editing one request's lists leaves other requests untouched.
 * The caller supplies ids, startDate, endDate, unitOfTime and any predicateConditions; until then
 * these are null or 0.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class GetPromotionInterpretationDataRequest implements INonProguard {
    private final static String IMPRESSION = "impression";
    private final static String CLICK = "click";
    private final static String COST = "cost";
    private final static String CTR = "ctr";
    private final static String CPC = "cpc";
    private final static String DATE = "date";
    private final static String BUSINESSPOINTID = "businessPointId";
    private final static String BUSINESSPOINTNAME = "businessPointName";
    private final static String CONVERSION = "conversion";
    private final static String BRIDGECONVERSION = "bridgeConversion";
    private final static String PHONECONVERSION = "phoneConversion";
    private final static String CAMPAIGNID = "campaignId";

    public int idType = 2;
    public List<String> ids;//ids数据
    public List<Integer> limit = getLimits();
    public List<Rules> sortRules = getRules();
    public boolean isAddZeroRows = true;
    public List<String> columns = getColumns();
    public List<BusinessConditionsObj> predicateConditions;
    public String minorTag = "dr-app";
    public String startDate;
    public String endDate;
    public int unitOfTime;

    /**
     * The builders read only static constants and no instance fields, so the order of the field
     * initializers does not change their result.
     */
    private List<String> getColumns(){
        List<String> list = new ArrayList<>();
        list.add(IMPRESSION);
        list.add(CLICK);
        list.add(COST);
        list.add(CTR);
        list.add(CPC);
        list.add(DATE);
        list.add(CAMPAIGNID);
        list.add(BUSINESSPOINTID);
        list.add(BUSINESSPOINTNAME);
        list.add(CONVERSION);
        list.add(BRIDGECONVERSION);
        list.add(PHONECONVERSION);
        return list;
    }

    private List<Integer> getLimits(){
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(20);
        return list;
    }

    private List<Rules> getRules(){
        List<Rules> list = new ArrayList<>();
        list.add(new Rules());
        return list;
    }

    public static class Rules implements INonProguard{
        public String sortName = "cost";
        public boolean isAscend = false;
    }

    /**
     * Defaults to an $in test on businessPointId; values stays null until the caller fills it.
     */
    public static class BusinessConditionsObj implements INonProguard{
        public String field = BUSINESSPOINTID;
        public String operator = "$in";
        public List<Long> values;
    }
}
