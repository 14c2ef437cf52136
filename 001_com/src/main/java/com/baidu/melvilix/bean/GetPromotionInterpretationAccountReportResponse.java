/*
 * Models the promotion interpretation account report as nested public-field beans, and can build a
 * filled instance locally. A response holds a list of Data. Each Data exposes one Account through
 * two fields, which getAccountCompat reconciles. An Account carries column names, per-row metric
 * blocks and a list of summaries. getMockData derives seven rows and seven summaries from the loop
 * index, and dates them through getMockDate, which counts whole weeks back from now and then days
 * forward from that week's Monday.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GetPromotionInterpretationAccountReportResponse implements INonProguard {
    public List<Data> data;
    public List<Object> errors;
    public int status;

    /**
     * The account is kept under two differently cased fields. setAccountCompat writes the same
     * object to both, so a later getAccountCompat returns it whichever field it reads.
     */
    public static class Data implements INonProguard {
        public Account ACCOUNT;
        public Account account;

        public void setAccountCompat(Account account) {
            this.ACCOUNT = account;
            this.account = account;
        }

        /**
         * Returns ACCOUNT when it is non-null, otherwise account, which may itself be null. When
         * both are set and differ, the upper-case field wins.
         */
        public Account getAccountCompat() {
            return ACCOUNT == null ? account : ACCOUNT;
        }
    }

    public static class Account implements INonProguard {
        public List<String> columns;
        public Object result;
        public int rowNumber;
        public List<Rows> rows;
        public List<Summaries> summaries;
        public int totalRowNumber;
    }

    /**
     * Groups four metric blocks for one row. SourceInfo and TargetInfo share the same nine fields,
     * including a date string. BasicCompareValue holds the eight metrics without a date, and
     * BasicCompareRatio holds one double per metric.
     */
    public static class Rows implements INonProguard {
        public BasicCompareRatio basicCompareRatio;
        public BasicCompareValue basicCompareValue;
        public SourceInfo sourceInfo;
        public TargetInfo targetInfo;
    }

    /**
     * Puts the eight metric values, each paired with a CompareRatio double, in one flat record
     * together with a date string.
     */
    public static class Summaries implements INonProguard {
        public int bridgeConversion;
        public double bridgeConversionCompareRatio;
        public int click;
        public double clickCompareRatio;
        public int conversion;
        public double conversionCompareRatio;
        public double cost;
        public double costCompareRatio;
        public double cpc;
        public double cpcCompareRatio;
        public double ctr;
        public double ctrCompareRatio;
        public String date;
        public int impression;
        public double impressionCompareRatio;
        public int phoneConversion;
        public double phoneConversionCompareRatio;

    }

    public static class TargetInfo implements INonProguard{
        public int bridgeConversion;
        public int click;
        public int conversion;
        public double cost;
        public double cpc;
        public double ctr;
        public String date;
        public int impression;
        public int phoneConversion;

    }

    public static class SourceInfo implements INonProguard{
        public int bridgeConversion;
        public int click;
        public int conversion;
        public double cost;
        public double cpc;
        public double ctr;
        public String date;
        public int impression;
        public int phoneConversion;

    }

    public static class BasicCompareValue implements INonProguard {
        public int bridgeConversion;
        public int click;
        public int conversion;
        public double cost;
        public double cpc;
        public double ctr;
        public int impression;
        public int phoneConversion;

    }

    public static class BasicCompareRatio implements INonProguard{
        public double bridgeConversionCompareRatio;
        public double clickCompareRatio;
        public double conversionCompareRatio;
        public double costCompareRatio;
        public double cpcCompareRatio;
        public double ctrCompareRatio;
        public double impressionCompareRatio;
        public double phoneConversionCompareRatio;
    }

    /**
     * Fills only data, with a single Data entry; status stays 0 and errors stays null.
     */
    public static GetPromotionInterpretationAccountReportResponse getMockData() {

        GetPromotionInterpretationAccountReportResponse response = new GetPromotionInterpretationAccountReportResponse();
        Data data = new Data();
        Account account = new Account();
        List<Rows> rows = new ArrayList<>();
        List<Summaries> summaries = new ArrayList<>();

        // Row i gets source metrics of i times 10, 20, 30, 40 and 50, and target metrics one step
        // higher. For i = 2, source impression is 20 and target impression is 30, which equals the
        // source of row 3. Conversion fields stay 0 and both compare blocks stay null.
        for (int i = 0; i < 7; i++) {
            Rows rowsObj = new Rows();
            SourceInfo sourceInfoObj = new SourceInfo();
            sourceInfoObj.impression = i * 10;
            sourceInfoObj.click = i * 20;
            sourceInfoObj.cost = i * 30;
            sourceInfoObj.cpc = i * 40;
            sourceInfoObj.ctr = i * 50;
            // Source dates run from last week's Monday (i = 0) to its Sunday (i = 6). Targets pass
            // weekDiffCount 1, so they land on the same weekdays one week earlier.
            sourceInfoObj.date = getMockDate(i, 0);

            TargetInfo targetInfoObj = new TargetInfo();
            targetInfoObj.impression = i * 10 + 10;
            targetInfoObj.click = i * 20 + 20;
            targetInfoObj.cost = i * 30 + 30;
            targetInfoObj.cpc = i * 40 + 40;
            targetInfoObj.ctr = i * 50 + 50;
            targetInfoObj.date = getMockDate(i,1);
            rowsObj.targetInfo = targetInfoObj;
            rowsObj.sourceInfo = sourceInfoObj;
            rows.add(rowsObj);
            account.rows = rows;

            Summaries summariesObj = new Summaries();
            // Summary values scale with i by factors of 100 to 500, so summary 3 has impression
            // 300 and ctr 1500.
            summariesObj.impression = i * 100;
            summariesObj.click = i * 200;
            summariesObj.cost = i * 300;
            summariesObj.cpc = i * 400;
            summariesObj.ctr = i * 500;
            // Only summaries 0 and 1 get a date label; summaries 2 to 6 keep a null date.
            if (i == 0) {
                summariesObj.date = "本期";
            } else if (i == 1 ) {
                summariesObj.date = "上期";
            }
            summaries.add(summariesObj);
        }

        account.summaries = summaries;

        data.setAccountCompat(account);
        List<Data>  dataList = new ArrayList<>();
        dataList.add(data);
        response.data = dataList;
        return response;
    }

    /**
     * Moves the current time back 1 + weekDiffCount weeks, snaps to that week's Monday with Monday
     * as the first day, then adds plus days; the time of day stays as now. With weekDiffCount 0
     * and plus 3 the result is last week's Thursday.
     */
    private static String getMockDate(int plus ,int weekDiffCount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //回退到上周，再减去周差偏移量
        calendar.add(Calendar.WEEK_OF_YEAR, -1 - weekDiffCount);
        //周一为每周的第一天，设置为该周周一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long time = calendar.getTime().getTime();
        // The long literal makes the multiplication long arithmetic; plus 6 adds 518,400,000 ms.
        long mondayTime = time + plus * (24*60*60*1000l);
        String date = Utils.DATA_FORMAT_YYYYMMDD.format(new Date(mondayTime));
        return date;
    }

}
