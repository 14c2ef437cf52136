/*
 * Models the promotion interpretation data response: a status, an errors list, and a list of Data,
 * each holding summary records and row records. mockData builds a filled response with seven rows
 * on consecutive days, starting from a Monday that getMockDate picks from diffWeek, plus one
 * summary of fixed numbers.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GetPromotionInterpretationDataResponse implements INonProguard {

    public int status;
    public List<Data> data;
    public List<Object> errors;


    public static class Data implements INonProguard{
        public List<SummariesObj> summaries;
        public List<RowsObj> rows;
        public int totalRowNumber;
    }

    public static class RowsObj implements INonProguard {
        public double cost;
        public int impression;
        public double ctr;
        public int click;
        public double cpc;
        public String date;
        public long businessPointId;
        public String businessPointName;
        public int conversion;
        public int bridgeConversion;
        public int phoneConversion;


    }

    public static class SummariesObj implements INonProguard {
        public double cost;
        public int impression;
        public double ctr;
        public int click;
        public double cpc;
        public int conversion;
        public int bridgeConversion;
        public int phoneConversion;
        public String date;

    }

    /**
     * Fills only data, with one Data entry; status and totalRowNumber stay 0 and errors stays
     * null.
     */
    public static GetPromotionInterpretationDataResponse mockData(int diffWeek) {
        GetPromotionInterpretationDataResponse response = new GetPromotionInterpretationDataResponse();
        List<Data> data = new ArrayList<>();

        Data data1 = new Data();
        List<RowsObj> rows = new ArrayList<>();

        List<SummariesObj> summariesObjs = new ArrayList<>();
        // Row i gets click i + 10, cost 10i, cpc 20i, ctr 5i and impression 8i + 2, so row 3 has
        // click 13 and impression 26. Conversions and businessPointId stay 0, and
        // businessPointName stays null.
        for (int i =0; i<7; i++) {
            RowsObj rowsObj = new RowsObj();

            rowsObj.click = i+10;
            rowsObj.cost = i*10;
            rowsObj.cpc = i*20;
            rowsObj.ctr = i*5;
            // With diffWeek 0 the dates run from last week's Monday to its Sunday; each added unit
            // of diffWeek moves the whole run one week earlier.
            rowsObj.date = getMockDate(i, diffWeek);
            rowsObj.impression = i * 8 +2;

            rows.add(rowsObj);
        }

        SummariesObj summariesObj = new SummariesObj();



        // The summary uses constants that are not derived from the rows: the row costs add up to
        // 210, while the summary cost is 10000.
        summariesObj.cost = 10000;
        summariesObj.click = 2000000;
        summariesObj.cpc = 10;
        summariesObj.impression = 999;
        summariesObj.ctr = 9.9;

        summariesObjs.add(summariesObj);
        data1.summaries = summariesObjs;
        data1.rows = rows;

        data.add(data1);

        response.data = data;
        return response;
    }

    /**
     * Does the same computation as getMockDate in the account report response: back 1 +
     * weekDiffCount weeks, to that week's Monday, then forward plus whole days in milliseconds.
     */
    private static String getMockDate(int plus ,int weekDiffCount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //回退到上周，再减去周差偏移量
        calendar.add(Calendar.WEEK_OF_YEAR, -1- weekDiffCount);
        //周一为每周的第一天，设置为该周周一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long time = calendar.getTime().getTime();
        long mondayTime = time + plus * (24*60*60*1000l);
        String date = Utils.DATA_FORMAT_YYYYMMDD.format(new Date(mondayTime));
        return date;
    }
}
