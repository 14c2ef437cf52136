/*
 * Reads, writes and prunes per-account report rows in the shared database obtained through
 * ModuleProvider, keyed by the MD5 of the current ucid in column b and a millisecond timestamp in
 * column a. Save methods parse date strings from responses into millis and pass each stored value
 * through Encrypt keyed by its column name. They write rows either in one batch via replace or one
 * by one via query-then-update-or-insert. Get methods build a parameterised SELECT over a time
 * range and reverse the same transform. Hourly and daily data go to separate tables, and the
 * delete methods trim them by age.
 */
package com.baidu.commonlib.datacenter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.common.Encrypt;
import com.baidu.commonlib.datacenter.bean.BaseConsumeData;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.FCConsumeData;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailResponse;
import com.baidu.commonlib.datacenter.bean.GetFCReportDetailResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.feed.GetRealTimeFeedDataResponse;
import com.baidu.commonlib.melvilix.bean.feed.RealTimeResultType;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.db.CIDataBaseManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-instance state; every method works only through the database module reached from
 * DataManager's context, and every read or write first resolves the ucid, doing nothing or
 * returning null when it is not positive or its hash is empty.
 */
public class DataCenterDao {
    private static final String TAG = "DataCenterDao";

    private static DataCenterDao instance;

    /** 枚举类型统一 */
    public static final int CONSUME_TYPE_COST = 0; // 消费
    /**
     * These codes are the Integer keys of the consume-data maps and the values stored in column c;
     * only CONSUME_TYPE_COST is treated specially here, as saveData never caches it.
     */
    public static final int CONSUME_TYPE_IMPRESSION = 1; // 展现
    public static final int CONSUME_TYPE_CLICK = 2; // 点击
    public static final int CONSUME_TYPE_CPM = 3; // 千次展现均价
    public static final int CONSUME_TYPE_CTR = 4; // 点击率
    public static final int CONSUME_TYPE_CPC = 5; // 点击均价

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DataCenterDao getInstance() {
        if(instance == null) {
            instance = new DataCenterDao();
        }

        return instance;
    }

    /**
     * 删除3天前的数据
     */
    public void deleteDataBefore3Day() {
        // A null extra selects the hourly table j rather than l.
        deleteDataBefore3Day(null);
    }

    /**
     * 删除3个月前的数据
     */
    public void deleteDataBefore3Month() {
        // A null extra selects the daily table i rather than k.
        deleteDataBefore3Month(null);
    }

    public void deleteFeedDataBefore3Day() {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is three calendar days before now, so with the current time at T millis it is
        // about T - 259200000 (3 × 86400000).
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        String whereStr =  "a"
                + "<"
                + calendar.getTimeInMillis();
        // The cutoff is concatenated into the where clause as a literal number, so no selection
        // arguments are passed; table n holds the hourly feed rows that saveFeedData writes when
        // dayOrHour is true, and the count is only logged.
        int num = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager().deleteData("n", whereStr, null);
        LogUtil.D(TAG, "deleteFeedDataBefore3Day num=" + num);
    }

    public void deleteFeedDataBefore3Month() {
        Calendar calendar = Calendar.getInstance();
        // Table m holds the daily feed rows, which are kept three months instead of three days.
        calendar.add(Calendar.MONTH, -3);
        String whereStr =  "a"
                + "<"
                + calendar.getTimeInMillis();
        int num = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager().deleteData("m", whereStr, null);
        LogUtil.D(TAG, "deleteFeedDataBefore3Month num=" + num);
    }

    /**
     * 获取sp消费等数据
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param tableName 表名
     */
    public Map<Long, Map<Integer, ConsumeDataWithRatio>> getData(long startTime,
                                                                 long endTime,
                                                                 String tableName) {
        // Delegates with no extra, so no filter on column e is added and only three arguments are
        // bound.
        return getData(startTime, endTime, tableName, null);
    }

    /**
     * 获取feed数据
     * @param hasType 是否按type过滤
     * @param dayOrHour true按小时格式化日期，false按天
     */
    public GetRealTimeFeedDataResponse getFeedData(int type, int subType,boolean hasType, boolean dayOrHour, long startTime, long endTime,
                                                   String tableName) {
        // Feed rows are scoped to the current account; without a positive ucid and a non-empty
        // hash there is nothing to query and null is returned.
        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        String ucidMd5 = MD5Util.getMD5(String.valueOf(ucid));
        if (ucid <= 0 || TextUtils.isEmpty(ucidMd5)) {
            return null;
        }
        // 开始取数据
        String[] params = null;
        // The argument order must match the placeholders appended below: b, d, the lower and upper
        // bound on a, then c only when hasType, giving 5 arguments with the type filter and 4
        // without.
        if (hasType) {
            params = new String[]{ucidMd5, String.valueOf(subType),
                    String.valueOf(startTime), String.valueOf(endTime), String.valueOf(type)};

        } else {
            params = new String[]{ucidMd5, String.valueOf(subType),
                    String.valueOf(startTime), String.valueOf(endTime)};
        }

        LogUtil.D(TAG, "getFeedData: args(4,5) = " + params.length);

        StringBuilder sqlBuilder = new StringBuilder();
        // The column order in this SELECT fixes the cursor indices read in the loop: index 0 is a,
        // then e, g, f, h, i, j at indices 1 to 6.
        sqlBuilder.append("SELECT").append(" ").append("a").append(", ");
        sqlBuilder.append("e").append(", ");
        sqlBuilder.append("g").append(", ");
        sqlBuilder.append("f").append(", ");
        sqlBuilder.append("h").append(", ");
        sqlBuilder.append("i").append(", ");
        sqlBuilder.append("j").append(" ").append("FROM").append(" ").append(tableName);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append("b").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("d").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("a").append(">=?").append(" AND ").append("a").append("<=?");
        if (hasType) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append("c").append("=?");
        }

        LogUtil.D(TAG, "getFeedData:" + sqlBuilder.toString());

        CIDataBaseManager databaseManager = ModuleProvider
                .getInstance(DataManager.getInstance().getContext()).getDatabaseModule()
                .getDataBaseManager();
        Cursor cursor = null;
        GetRealTimeFeedDataResponse result = new GetRealTimeFeedDataResponse();
        // This must be the same format saveFeedData used for the matching table, so that
        // formatting the stored millis back reproduces the date strings that were saved.
        SimpleDateFormat format = dayOrHour? Utils.DATA_FORMAT_YYYYMMDDHH : Utils.DATA_FORMAT_YYYYMMDD;
        List<RealTimeResultType> dataList = new ArrayList<>();

        try {
            cursor = databaseManager.queryData(sqlBuilder.toString(), params);
            // Positions the cursor before the first row; a null cursor from queryData throws here
            // and lands in the catch, which yields null.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                RealTimeResultType item = new RealTimeResultType();
                long id = cursor.getLong(0); // 时间
                Date date = new Date();

                // A timestamp that fails to format leaves the item's date unset, but the row is
                // still kept.
                try {
                    date.setTime(id);
                    String dateStr = format.format(date);
                    item.setDate(dateStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // expense
                String expense = cursor.getString(1);
                // impression
                String impression = cursor.getString(2);
                String payPV = cursor.getString(3);
                // click
                String click = cursor.getString(4);
                // ctr
                String ctr = cursor.getString(5);
                // cpm
                String cpm = cursor.getString(6);

                // Each value is reversed with the same column-name key that saveFeedData used to
                // encode it.
                expense = Encrypt.getStringDecrypt("e", expense);
                impression = Encrypt.getStringDecrypt("g", impression);
                payPV = Encrypt.getStringDecrypt("f", payPV);
                click = Encrypt.getStringDecrypt("h", click);
                ctr = Encrypt.getStringDecrypt("i", ctr);
                cpm = Encrypt.getStringDecrypt("j", cpm);
                // The kpis order is e, f, g, h, i, j, exactly the index order saveFeedData reads
                // back, so kpis[1] comes from f and kpis[2] from g even though g is selected
                // before f.
                String kpis[] = {expense, payPV, impression, click, ctr, cpm};
                item.setKPIs(kpis);
                dataList.add(item);

            }

            // With no rows the response is still returned with data left unset, so callers get a
            // non-null response rather than null.
            if (dataList.size() > 0) {
                RealTimeResultType[] data = new RealTimeResultType[dataList.size()];
                for (int i = 0; i < dataList.size(); i++) {
                    data[i] = dataList.get(i);
                }
                result.data = data;

                LogUtil.D(TAG, "getFeedData: list.size=" + dataList.size());
            }
            return result;
        } catch (Exception e) {
            LogUtil.W(TAG, "feed getData failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only after an exception; null here means the query or decoding failed.
        return null;
    }

    /**
     * 保存sp消费等数据
     */
    public void saveData(GetAccountDetailResponse response, String extra){

        // A null or empty response writes nothing.
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            return;
        }

        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        String ucidMd5 = MD5Util.getMD5(String.valueOf(ucid));
        if (ucid <= 0 || TextUtils.isEmpty(ucidMd5)) {
            return;
        }

        Map<String, Map<Integer, BaseConsumeData>> newDataMap = response.getData();

        long timeInMillis = -1;
        Map<String, Map<Integer, BaseConsumeData>> data = newDataMap;
        List<ContentValues> list = new ArrayList<ContentValues>();
        BaseConsumeData consumeData = null;
        for (Map.Entry<String, Map<Integer, BaseConsumeData>> entry : data
                .entrySet()) {
            try {
                // Keys are day strings; one that fails to parse skips that whole day.
                timeInMillis = Utils.DATA_FORMAT_YYYYMMDD.parse(entry.getKey())
                        .getTime();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            Map<Integer, BaseConsumeData> map = entry.getValue();
            // Empty per-day maps are skipped as well.
            if (map == null || map.isEmpty() || timeInMillis == -1) {
                continue;
            }
            for (Map.Entry<Integer, BaseConsumeData> subEntry : map.entrySet()) {
                int type = subEntry.getKey();
                consumeData = subEntry.getValue();
                // Null values are dropped too; each remaining type becomes one row keyed by
                // account, day and type.
                if (type == DataCenterDao.CONSUME_TYPE_COST
                        || consumeData == null) {// 消费数据不缓存
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("b", ucidMd5);
                values.put("a", timeInMillis);
                values.put("c", type);
                // Column e is set only for a non-empty extra; the same rule later picks table k
                // over i, and getData adds e=? under the same condition.
                if (!TextUtils.isEmpty(extra)) {
                    values.put("e", extra);
                }
                // The value is serialised by getDataBaseString and encoded with key d; getData
                // decodes column d and rebuilds it with ConsumeDataWithRatio.
                values.put(
                        "d",
                        Encrypt.saveStringEncrypt("d",
                                consumeData.getDataBaseString()));
                list.add(values);
            }
        }

        // Skips the database call when every entry was filtered out.
        if (list.isEmpty()) {
            return;
        }

        CIDataBaseManager cdm = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule()
                .getDataBaseManager();
        // These rows always go to the daily tables i or k, written in one replace call with _id as
        // the key column argument.
        if (TextUtils.isEmpty(extra)) {
            cdm.replace("i", "_id", list);
        } else {
            cdm.replace("k", "_id", list);
        }
    }

    public void saveFeedData(GetRealTimeFeedDataResponse response, boolean dayOrHour, int type, int subType) {

        // A null or empty response writes nothing.
        if (response == null || response.data == null || response.data.length == 0) {
            return;
        }
        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        String ucidMd5 = MD5Util.getMD5(String.valueOf(ucid));
        if (ucid <= 0 || TextUtils.isEmpty(ucidMd5)) {
            return;
        }
        RealTimeResultType data[] = response.data;
        if (data == null || data.length == 0) {
            return;
        }
        // dayOrHour true stores hourly rows in n and false daily rows in m; getFeedData must be
        // given the same table and flag to read them back.
        String  feedDataTableName = dayOrHour? "n":"m";
        SimpleDateFormat simpleDateFormat =  dayOrHour? Utils.DATA_FORMAT_YYYYMMDDHH : Utils.DATA_FORMAT_YYYYMMDD;

        StringBuilder sqlBuilder = new StringBuilder();
        // The lookup matches the four identifying columns b, d, a and c in the same order as
        // params, and the same SQL is reused for every item.
        sqlBuilder.append("SELECT").append(" * ").append(" FROM ").append(feedDataTableName);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append("b").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("d").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("a").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("c").append("=?");

        CIDataBaseManager databaseManager = ModuleProvider
                .getInstance(DataManager.getInstance().getContext()).getDatabaseModule()
                .getDataBaseManager();
        Cursor cursor = null;
        // Each item is handled on its own, so a failure on one is printed and the loop moves on to
        // the next.
        for (RealTimeResultType realTimeResultType : data) {
            LogUtil.D(TAG, "saveFeedData date=" + realTimeResultType.getDate());
            long timeInMillis = -1;
            try {
                // A date string not in the chosen format skips the item; for hourly data the
                // string must carry the hour as well.
                timeInMillis = simpleDateFormat.parse(realTimeResultType.getDate())
                        .getTime();
            } catch (Exception e) {
                LogUtil.D(TAG, "saveFeedData parse error");
                e.printStackTrace();
                continue;
            }
            if(timeInMillis == -1){
                continue;
            }

            String[] kpis = realTimeResultType.getKPIs();
            // Fewer than six KPIs cannot fill columns e to j, so the item is skipped; entries
            // beyond the sixth are ignored.
            if (kpis == null || kpis.length < 6) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("b", ucidMd5);
            values.put("a", timeInMillis);
            values.put("c", type);
            values.put("d", subType);

            // The KPIs kpis[0] to kpis[5] go to columns e, f, g, h, i, j in that order, each
            // encoded under its own column name.
            values.put(
                    "e",
                    Encrypt.saveStringEncrypt(
                            "e",
                            kpis[0]));
            values.put(
                    "g",
                    Encrypt.saveStringEncrypt(
                            "g",
                            kpis[2]));
            values.put(
                    "f",
                    Encrypt.saveStringEncrypt(
                            "f",
                            kpis[1]));

            values.put(
                    "h",
                    Encrypt.saveStringEncrypt(
                            "h",
                            kpis[3]));
            values.put(
                    "i",
                    Encrypt.saveStringEncrypt(
                            "i",
                            kpis[4]));
            values.put(
                    "j",
                    Encrypt.saveStringEncrypt(
                            "j",
                            kpis[5]));

            // 开始查询
            String[] params = new String[]{ucidMd5, String.valueOf(subType),
                    String.valueOf(timeInMillis), String.valueOf(type)};
            // The previous item's cursor is closed before the next query, so at most one stays
            // open.
            try {
                if (cursor != null) {
                    cursor.close();
                }
                cursor = databaseManager.queryData(sqlBuilder.toString(),
                        params);
                // An existing row for the same account, subType, time and type is updated in place
                // using the same four arguments, so saving one period again overwrites it rather
                // than adding a duplicate.
                if (cursor != null && cursor.getCount() > 0) {
                    databaseManager.updateData(feedDataTableName, values,
                            "b" + "=? AND " +
                                    "d" + "=? AND " +
                                    "a" + "=? AND " +
                                    "c" + "=?", params);
                    LogUtil.D(TAG, "updateData");
                } else {
                    // No matching row, or a null cursor, means this period is new and is inserted.
                    databaseManager.insertData(feedDataTableName, null, values);
                    LogUtil.D(TAG, "insertData");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closes the cursor left from the last item.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 删除3天前的数据
     */
    public void deleteDataBefore3Day(String extra) {
        // Rows older than three days are removed from the hourly tables: j, or l when extra is
        // set, the same tables the report saveData writes hourly rows to.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        String whereStr = "a"
                + "<"
                + calendar.getTimeInMillis();
        String tableName = TextUtils.isEmpty(extra) ? "j"
                : "l";
        ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager()
                .deleteData(tableName, whereStr, null);
    }

    /**
     * 删除3个月前的数据
     */
    public void deleteDataBefore3Month(String extra) {
        // The daily tables, i or k when extra is set, keep three months of rows.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -3);
        String whereStr = "a"
                + "<"
                + calendar.getTimeInMillis();
        String tableName = TextUtils.isEmpty(extra) ? "i" : "k";
        ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager()
                .deleteData(tableName, whereStr, null);
    }

    /**
     * 获取sp消费等数据
     */
    public Map<Long, Map<Integer, ConsumeDataWithRatio>> getData(long startTimeInMillis,
                                                                 long endTimeInMillis,
                                                                 String tableName,String extra) {

        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        String ucidMd5 = MD5Util.getMD5(String.valueOf(ucid));
        if (ucid <= 0 || TextUtils.isEmpty(ucidMd5)) {
            return null;
        }
        // 开始取数据
        String[] params = null;
        // With extra, a fourth argument binds e=?, which is appended below under the same check,
        // so the arguments and placeholders stay equal in number (3 or 4).
        if (TextUtils.isEmpty(extra)) {
            params = new String[]{ucidMd5, String.valueOf(startTimeInMillis),
                    String.valueOf(endTimeInMillis)};
        } else {
            params = new String[]{ucidMd5, String.valueOf(startTimeInMillis),
                    String.valueOf(endTimeInMillis), extra};
        }
        StringBuilder sqlBuilder = new StringBuilder();
        // The cursor indices follow this order: 0 is a, 1 is c, 2 is d.
        sqlBuilder.append("SELECT").append(" ").append("a").append(", ");
        sqlBuilder.append("c").append(", ");
        sqlBuilder.append("d").append(" ").append("FROM").append(" ").append(tableName);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append("b").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("a").append(">=?").append(" AND ").append("a").append("<=?");
        if (!TextUtils.isEmpty(extra)) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append("e").append("=?");
        }

        LogUtil.D(TAG,sqlBuilder.toString());
        CIDataBaseManager databaseManager = ModuleProvider
                .getInstance(DataManager.getInstance().getContext()).getDatabaseModule()
                .getDataBaseManager();
        Cursor cursor = null;
        Map<Long, Map<Integer, ConsumeDataWithRatio>> result = new HashMap<Long, Map<Integer, ConsumeDataWithRatio>>();
        try {
            cursor = databaseManager.queryData(sqlBuilder.toString(), params);
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0); // 时间
                int type = cursor.getInt(1); // 类型
                String data = cursor.getString(2); // 加密数据

                data = Encrypt.getStringDecrypt("d",
                        data);
                // Rows whose d value decodes to empty text are dropped.
                if (TextUtils.isEmpty(data)) {
                    continue;
                }
                // Rows are grouped by timestamp and then by type; a second row with the same time
                // and type replaces the earlier one in the inner map.
                Map<Integer, ConsumeDataWithRatio> map = result.get(id);
                if (map == null) {
                    map = new HashMap<Integer, ConsumeDataWithRatio>();
                }
                ConsumeDataWithRatio consumeData = new ConsumeDataWithRatio(data);
                map.put(type, consumeData);
                result.put(id, map);
            }

            // An empty map, not null, is returned when no rows match; null means there is no
            // account or the query failed.
            return result;
        } catch (Exception e) {
            LogUtil.W(TAG, "getData failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;

    }

    /**
     * 保存全网数据
     */
    public void saveData(GetFCReportDetailResponse response, int dataCycle,
            boolean hour) {
        // Delegates with a null extra, so rows go to j for hourly data or i for daily data.
        saveData(response, dataCycle, hour, null);

    }

    /**
     * 保存全网数据
     */
    public void saveData(GetFCReportDetailResponse response, int dataCycle,
            boolean hour, String extra) {

        // Unlike the account variant, an empty map passes this check; it yields no rows and
        // returns at the list check.
        if (response == null || response.getData() == null) {
            return;
        }

        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        String ucidMd5 = MD5Util.getMD5(String.valueOf(ucid));
        if (ucid <= 0 || TextUtils.isEmpty(ucidMd5)) {
            return;
        }

        Map<String, FCConsumeData> data = response.getData();
        List<ContentValues> list = new ArrayList<ContentValues>();
        // hour picks the key format, so hourly keys must include the hour, and entries that fail
        // to parse are skipped.
        SimpleDateFormat format = hour ? Utils.DATA_FORMAT_YYYYMMDDHH
                : Utils.DATA_FORMAT_YYYYMMDD;
        long timeInMillis = -1;
        FCConsumeData consumeData = null;
        for (Map.Entry<String, FCConsumeData> entry : data.entrySet()) {
            try {
                timeInMillis = format.parse(entry.getKey()).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            consumeData = entry.getValue();
            if (timeInMillis == -1 || consumeData == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("b", ucidMd5);
            values.put("a", timeInMillis);
            // Here column c stores dataCycle, not a consume type, so getData(type, ...) must be
            // queried with the same cycle value.
            values.put("c", dataCycle);
            if (!TextUtils.isEmpty(extra)) {
                values.put("e", extra);
            }
            values.put(
                    "d",
                    Encrypt.saveStringEncrypt("d",
                            consumeData.getDataBaseString()));
            list.add(values);

        }

        if (list.isEmpty()) {
            return;
        }

        CIDataBaseManager cdm = ModuleProvider.getInstance(DataManager.getInstance().getContext()).getDatabaseModule()
                .getDataBaseManager();
        // The two flags give four tables: no extra and hourly is j, no extra and daily is i, extra
        // and hourly is l, extra and daily is k.
        String tableName = "";
        if (TextUtils.isEmpty(extra)) {
            if (hour) {
                tableName = "j";
            } else {
                tableName = "i";
            }

        } else {
            if (hour) {
                tableName = "l";
            } else {
                tableName = "k";
            }
        }
        cdm.replace(tableName, "_id", list);
    }

    /**
     * 获取全网数据
     */
    public Map<Long, ConsumeDataWithRatio> getData(int type, long startTimeInMillis,
            long endTimeInMillis) {
        // Defaults to the daily table i with no extra filter.
        return getData(type, startTimeInMillis, endTimeInMillis, "i");
    }

    /**
     * 获取全网数据
     */
    public Map<Long, ConsumeDataWithRatio> getData(int type, long startTimeInMillis,
            long endTimeInMillis, String tableName) {
        return getData(type, startTimeInMillis, endTimeInMillis, tableName, null);
    }

    /**
     * 获取全网数据
     */
    public Map<Long, ConsumeDataWithRatio> getData(int type, long startTimeInMillis,
            long endTimeInMillis, String tableName, String extra) {

        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        String ucidMd5 = MD5Util.getMD5(String.valueOf(ucid));
        if (ucid <= 0 || TextUtils.isEmpty(ucidMd5)) {
            return null;
        }

        // 开始取数据
        String[] params = null;
        // The placeholders are b, c, the lower and upper bound on a and, only with extra, e;
        // params follows that order with 4 or 5 entries.
        if (TextUtils.isEmpty(extra)) {
            params = new String[]{ucidMd5, String.valueOf(type),
                    String.valueOf(startTimeInMillis), String.valueOf(endTimeInMillis)};
        } else {
            params = new String[]{ucidMd5, String.valueOf(type),
                    String.valueOf(startTimeInMillis), String.valueOf(endTimeInMillis), extra};
        }
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT").append(" ").append("a").append(", ");
        sqlBuilder.append("d").append(" ").append("FROM")
                .append(" ").append(tableName);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append("b").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("c").append("=?");
        sqlBuilder.append(" AND ");
        sqlBuilder.append("a").append(">=?")
                .append(" AND ").append("a")
                .append("<=?");
        if (!TextUtils.isEmpty(extra)) {
            sqlBuilder.append(" AND ");
            sqlBuilder.append("e").append("=?");
        }
        LogUtil.D(TAG, sqlBuilder.toString());
        CIDataBaseManager databaseManager = ModuleProvider
                .getInstance(DataManager.getInstance().getContext()).getDatabaseModule().getDataBaseManager();
        Cursor cursor = null;

        // Holds one value per timestamp; a later row with the same a overwrites an earlier one.
        Map<Long, ConsumeDataWithRatio> result = new HashMap<Long, ConsumeDataWithRatio>();
        try {
            cursor = databaseManager.queryData(sqlBuilder.toString(), params);
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0); // 时间
                String data = cursor.getString(1); // 加密数据

                data = Encrypt.getStringDecrypt("d",
                        data);
                // Empty decodes are skipped, so ConsumeDataWithRatio is only built from non-empty
                // text.
                if (TextUtils.isEmpty(data)) {
                    continue;
                }
                ConsumeDataWithRatio consumeData = new ConsumeDataWithRatio(data);
                result.put(id, consumeData);
            }

            // An empty map means no rows matched, while the null below means a failure.
            return result;
        } catch (Exception e) {
            LogUtil.W(TAG, "getData failed!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
