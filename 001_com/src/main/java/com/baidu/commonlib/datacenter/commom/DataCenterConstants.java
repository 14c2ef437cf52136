/*
 * Holds the shared codes used by the data center report screens (product codes, bid types, time
 * ranges, metric types, bundle keys) and, as a database change listener, creates the four SQLite
 * tables that store report rows. onCreate builds all four tables, while onUpgrade builds only the
 * tables tied to the target version, and minVersion reports 8. Each private helper first runs a
 * CREATE TABLE statement and then a CREATE UNIQUE INDEX statement on the same table. A failure in
 * either statement is logged and not rethrown.
 */
package com.baidu.commonlib.datacenter.commom;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The class keeps no instance state, so its three overrides act only on the database they are
 * given, and any instance behaves the same.
 */
public class DataCenterConstants implements IDataBaseChangeListener {
    public final static int PRODUCT_CODE_MELVILIX  = 3;//蜂巢
    public final static int PRODUCT_CODE_ENTERPRISE_WINDOW = 194;//企业窗口
    public final static int PRODUCT_CODE_WEB_UNIOM = 5;//网络联盟
    public final static int PRODUCT_CODE_GRAND_MEDIA = 29;//品牌大媒体
    public final static int PRODUCT_CODE_MOBILE_WEB_UNIOM = 34;//无线联盟
    public final static int PRODUCT_CODE_BRAND_IMPLANTATION = 33;//品牌植入
    public final static int PRODUCT_CODE_HAO123 = 218;//hao123
    public final static int PRODUCT_CODE_KNOWLEDGE = 168;//知识
    public final static int PRODUCT_CODE_BRAND_PREFECTURE = 208;//品牌专区
    public final static int PRODUCT_CODE_GAME = 190;//游戏
    public final static int PRODUCT_CODE_MEDICINE = 193;//医药
    public final static int PRODUCT_CODE_EDUCATION = 195;//教育
    /**
     * The PC device code and the special index code share the value 57240000, so equality checks
     * cannot tell them apart, and a switch cannot list both as case labels.
     */
    public final static int PRODUCT_CODE_FC_DEVICE_PC = 57240000;
    public final static int PRODUCT_CODE_FC_DEVICE_MOBILE = 57240001;
    public final static int PRODUCT_CODE_SPECIAL_INDEX = 57240000;//指数
    public final static int PRODUCT_CODE_FEED = 422;//信息流

    /**
     * Zero stands for all product lines rather than one product, so it must not be stored as a
     * single product's code.
     */
    public final static int PRODUCT_CODE_ALL_PRODUCT = 0;//所有产品

    public final static int SEARCH_HEAT_TYPE = 13;//蹭搜产品线heat_type

    /**
     * The bid type codes are 1, 2, 3 and 5, and this class defines no constant for 4.
     */
    public final static int BIDTYPE_OCPX = 3;
    public final static int BIDTYPE_CPC = 1;
    public final static int BIDTYPE_CPM = 2;
    public final static int BIDTYPE_eCPC = 5;

    public final static int OCPC_TRANSTYPE_1 = 1;
    public final static int OCPC_TRANSTYPE_2 = 2;
    public final static int OCPC_TRANSTYPE_3 = 3;
    public final static int OCPC_TRANSTYPE_4 = 4;
    public final static int OCPC_TRANSTYPE_5 = 5;
    public final static int OCPC_TRANSTYPE_14 = 14;
    public final static int OCPC_TRANSTYPE_19 = 19;

    /**
     * The fragment ids run in order from 0 to 5 with no gaps.
     */
    public static final int FRAGMENT_ID_GENERAL_REPORT = 0;
    public static final int FRAGMENT_ID_CURVE_CHART = 1;
    public static final int FRAGMENT_ID_PRODUCT_LIST = 2;
    public static final int FRAGMENT_ID_MATERIAL_TOP50 = 3;
    public static final int FRAGMENT_ACCOUNT_DATA = 4;
    public static final int FRAGMENT_ID_REGION_LIST = 5;

    /**
     * The material levels run from 0 for the account down to 3 for the keyword.
     */
    public static final int MATERIAL_ACCOUNT = 0;
    public static final int MATERIAL_PLAN = 1;
    public static final int MATERIAL_UNIT = 2;
    public static final int MATERIAL_KEYWORD = 3;

    /**
     * The remote service name and its method names are plain strings, so a typo only shows up when
     * a call is made.
     */
    public static final String SERVICE_NAME = "DataCenterReportAPI";
    public static final String METHOD_NAME_GET_FC_REPORT_DETAIL = "getFCReportDetail";
    public static final String METHOD_NAME_GET_ACCOUNT_DETAIL = "getAccountDetail";
    //初始用户数据
    public static final String KEY_ACCOUNT_SUM_DATA = "account_sum_data";
    public static final String KEY_OPENDED_PRODUCTS = "opened_products";
    //数据管家二级页面初始化所需
    public static final String KEY_PRODUCT_CODE = "product_code";
    public static final String KEY_UI_TYPE = "ui_type";
    public static final String KEY_RANGE_TYPE = "range_type";

    //统计tab界面初始化所需
    public static final String KEY_MOBILE_STAT_LABEL_ARRAY = "mobile_stat_label_array";
    public static final String KEY_MOBILE_STAT_ID = "mobile_stat_id";
    public static final String KEY_FROM_SEARCH_HOME = "from_search_home";
    //数据管家查看详情界面所需
    public static final String KEY_FROM_DATA_CENTER = "from_data_center";

    /**
     * These range codes start at 1, while dateDataList numbers its entries from 0. For example,
     * today is range 2 here but entry 0 there, and yesterday is 1 in both, so the two numberings
     * must not be mixed.
     */
    public static final int RANGE_TYPE_YESTERDAY = 1;
    public static final int RANGE_TYPE_TODAY = 2;
    public static final int RANGE_TYPE_LAST_7_DAYS = 3;
    public static final int RANGE_TYPE_LAST_WEEK = 4;
    public static final int RANGE_TYPE_THIS_MONTH = 5;
    public static final int RANGE_TYPE_LAST_MONTH = 6;
    public static final int RANGE_TYPE_LAST_7_DAYS_CONTAIN_TODAY = 7; // 获取最近七天
    public static final int RANGE_TYPE_THIS_MONTH_CONTAIN_TODAY = 8; // 获取本月包括当日

    /**
     * These display labels are the first element of each pair in dateDataList.
     */
    public static final String TODAY_ITEM_NAME = "今日";
    public static final String YESTODAY_ITEM_NAME = "昨日";
    public static final String LAST_SEVENDAY_ITEM_NAME = "最近7天";
    public static final String LAST_WEEK_ITEM_NAME = "上周";
    public static final String THIS_MONTH_ITEM_NAME = "本月";
    public static final String LAST_MONTH_ITEM_NAME = "上个月";

    /**
     * The metric codes are not contiguous: they run 0 to 5, then 12, then 14 to 18, with no code
     * from 6 to 11 or for 13.
     */
    public static final int CONSUME_TYPE_COST = 0;
    public static final int CONSUME_TYPE_IMPRESSION = 1;
    public static final int CONSUME_TYPE_CLICK = 2;
    public static final int CONSUME_TYPE_CONVERSION = 3;
    public static final int CONSUME_TYPE_CTR = 4;
    public static final int CONSUME_TYPE_CPC = 5;
    public static final int CONSUME_TYPE_CPM = 12;
    public static final int CONSUME_TYPE_AGGRTONGJICONVERSIONS = 16;
    public static final int CONSUME_TYPE_OCPCTARGETTRANS = 14;
    public static final int CONSUME_TYPE_OCPCTARGETTRANSCPC = 15;
    public static final int CONSUME_TYPE_ACTIVECONVERSIONS = 17;
    public static final int CONSUME_TYPE_ACTIVECOST = 18;


    /**
     * These single-letter column names are shared by the day table and the hour table. Renaming
     * one would not change existing databases, because the create statements below use "if not
     * exists" and never alter a table that is already there.
     */
    public static final String DATA_BASE_KEY_TIME = "a";
    public static final String DATA_BASE_KEY_USER_ID = "b";
    public static final String DATA_BASE_KEY_PRODUCT_CODE = "c";
    public static final String DATA_BASE_KEY_DATA = "d";
    public static final String DATA_BASE_KEY_TARGETID = "e";
    //信息流表字段
    public static final String FEED_DATA_BASE_KEY_TIME = "a";
    public static final String FEED_DATA_BASE_KEY_USER_ID = "b";
    public static final String FEED_DATA_BASE_KEY_PRODUCT_CODE = "c";
    public static final String FEED_DATA_BASE_KEY_FLOW_TYPE = "d";
    public static final String FEED_DATA_BASE_KEY_CONSUME_TYPE_COST = "e";
    public static final String FEED_DATA_BASE_KEY_CONSUME_TYPE_IMPRESSION = "f";
    public static final String FEED_DATA_BASE_KEY_CONSUME_TYPE_CLICK = "g";
    public static final String FEED_DATA_BASE_KEY_CONSUME_TYPE_CPM = "h";
    public static final String FEED_DATA_BASE_KEY_CONSUME_TYPE_CTR = "i";
    public static final String FEED_DATA_BASE_KEY_CONSUME_TYPE_CPC = "j";


    /**
     * Both schemas name their auto-increment key column _id.
     */
    public static final String DATA_BASE_PRIMARY_KEY = "_id";//数据库主键
    public static final String FEED_DATA_BASE_PRIMARY_KEY = "_id";//数据库主键

    /**
     * The four table names are distinct single letters: m and n for feed data by day and by hour,
     * i and j for general data by day and by hour.
     */
    public static final String TABLE_FEED_NAME_DAY = "m";
    public static final String TABLE_FEED_NAME_HOUR = "n";
    public static final String TABLE_NAME_DAY = "i";
    public static final String TABLE_NAME_HOUR = "j";


    public static final int MONEY_LIMIT = 10000;


    /**
     * The double-brace initializer builds an anonymous ArrayList subclass that pairs each label
     * with its position, from 0 for today to 5 for last month. The list is public, static and
     * mutable, so any change a caller makes is seen by every other caller.
     */
    public static final List<Pair<String, Integer>> dateDataList = new ArrayList<Pair<String, Integer>>() {
        {
            add(new Pair(TODAY_ITEM_NAME, 0));
            add(new Pair(YESTODAY_ITEM_NAME, 1));
            add(new Pair(LAST_SEVENDAY_ITEM_NAME,2));
            add(new Pair(LAST_WEEK_ITEM_NAME,3));
            add(new Pair(THIS_MONTH_ITEM_NAME,4));
            add(new Pair(LAST_MONTH_ITEM_NAME,5));
        }
    };
    /**
     * 创建统计数据库表
     */
    private void creacteTableForDataCenter(SQLiteDatabase inDB) {
        // The assembled text reads "create table if not exists i (  _id INTEGER PRIMARY KEY
        // AUTOINCREMENT, a  long, b  text, c  integer, d  text  ) ". SQLite accepts "long" as a
        // declared type and gives that column numeric affinity.
        StringBuilder sb = new StringBuilder();

        sb.append("create table if not exists ").append(TABLE_NAME_DAY).append(' ');
        sb.append("(  ");
        sb.append(DATA_BASE_PRIMARY_KEY).append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
        sb.append(DATA_BASE_KEY_TIME).append("  long, ");
        sb.append(DATA_BASE_KEY_USER_ID).append("  text, ");
        sb.append(DATA_BASE_KEY_PRODUCT_CODE).append("  integer, ");
        sb.append(DATA_BASE_KEY_DATA).append("  text ");//json结构
        sb.append(" ) ");
        // The exception is only logged, so the index statement below still runs even if this table
        // could not be made, and the caller never learns of the failure.
        try {
            LogUtil.I(TABLE_NAME_DAY, sb.toString());
            inDB.execSQL(sb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_NAME_DAY, "fail to create DataCenter database");
        }

        StringBuilder sbb = new StringBuilder();
        // The index allows one row per time, user and product, so a second insert with the same
        // triple breaks the unique constraint. Index names share one namespace per database, and
        // with "if not exists" a name clash would silently skip creating the index, which is why
        // the other tables add their own suffix.
        sbb.append("create unique index if not exists  ").append("unique_index").append("  ").append("on ");
        sbb.append(TABLE_NAME_DAY).append(' ');
        sbb.append("(  ");
        sbb.append(DATA_BASE_KEY_TIME).append(",");
        sbb.append(DATA_BASE_KEY_USER_ID).append(",");
        sbb.append(DATA_BASE_KEY_PRODUCT_CODE);
        sbb.append(" ) ");
        try {
            LogUtil.I(TABLE_NAME_DAY, sbb.toString());
            inDB.execSQL(sbb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_NAME_DAY, "fail to create DataCenter index");
        }

    }

    /**
     * 创建小时数据库表
     */
    private void creacteTableForDataCenterHourV11(SQLiteDatabase inDB) {
        // This table has the same layout as the day table, but it is named j, so the two are kept
        // in separate tables.
        StringBuilder sb = new StringBuilder();

        sb.append("create table if not exists ").append(TABLE_NAME_HOUR).append(' ');
        sb.append("(  ");
        sb.append(DATA_BASE_PRIMARY_KEY).append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
        sb.append(DATA_BASE_KEY_TIME).append("  long, ");
        sb.append(DATA_BASE_KEY_USER_ID).append("  text, ");
        sb.append(DATA_BASE_KEY_PRODUCT_CODE).append("  integer, ");
        sb.append(DATA_BASE_KEY_DATA).append("  text ");//json结构
        sb.append(" ) ");
        try {
            LogUtil.I(TABLE_NAME_HOUR, sb.toString());
            inDB.execSQL(sb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_NAME_HOUR, "fail to create DataCenter database");
        }

        StringBuilder sbb = new StringBuilder();
        // The name becomes unique_index_j, which keeps it apart from the day table's unique_index.
        sbb.append("create unique index if not exists  ").append("unique_index_").append(TABLE_NAME_HOUR).append("  ").append("on ");
        sbb.append(TABLE_NAME_HOUR).append(' ');
        sbb.append("(  ");
        sbb.append(DATA_BASE_KEY_TIME).append(",");
        sbb.append(DATA_BASE_KEY_USER_ID).append(",");
        sbb.append(DATA_BASE_KEY_PRODUCT_CODE);
        sbb.append(" ) ");

        try {
            LogUtil.I(TABLE_NAME_HOUR, sbb.toString());
            inDB.execSQL(sbb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_NAME_HOUR, "fail to create DataCenter index");
        }

    }

    /**
     * 创建信息流天的数据库表
     */
    private void  createTableForFeedData(SQLiteDatabase inDB) {

        // Unlike the general tables, which keep one JSON text column, the feed tables store each
        // metric in its own typed column: cost, CPM, CTR and CPC as double, and impressions and
        // clicks as long.
        StringBuilder sb = new StringBuilder();

        sb.append("create table if not exists ").append(TABLE_FEED_NAME_DAY).append(' ');
        sb.append("(  ");
        sb.append(FEED_DATA_BASE_PRIMARY_KEY).append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
        sb.append(FEED_DATA_BASE_KEY_TIME).append("  long, ");
        sb.append(FEED_DATA_BASE_KEY_USER_ID).append("  text, ");
        sb.append(FEED_DATA_BASE_KEY_PRODUCT_CODE).append("  integer, ");
        sb.append(FEED_DATA_BASE_KEY_FLOW_TYPE).append("  integer, ");
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_COST).append("  double, ");//消费
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_IMPRESSION).append("  long, ");//展现
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CLICK).append("  long, ");//点击
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CPM).append("  double, ");//千次展现
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CTR).append("  double, ");//点击率
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CPC).append("  double ");//平均点击
        sb.append(" ) ");
        try {
            LogUtil.I(TABLE_FEED_NAME_DAY, sb.toString());
            inDB.execSQL(sb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_FEED_NAME_DAY, "fail to create DataCenter database");
        }

        StringBuilder sbb = new StringBuilder();
        // The key also includes the flow type, so two rows with the same time, user and product
        // can both exist if their flow types differ, for example flow types 1 and 2 for the same
        // day.
        sbb.append("create unique index if not exists  ").append("unique_index_").append(TABLE_FEED_NAME_DAY).append("  ").append("on ");
        sbb.append(TABLE_FEED_NAME_DAY).append(' ');
        sbb.append("(  ");
        sbb.append(FEED_DATA_BASE_KEY_TIME).append(",");
        sbb.append(FEED_DATA_BASE_KEY_USER_ID).append(",");
        sbb.append(FEED_DATA_BASE_KEY_PRODUCT_CODE).append(",");
        sbb.append(FEED_DATA_BASE_KEY_FLOW_TYPE);
        sbb.append(" ) ");
        try {
            LogUtil.I(TABLE_FEED_NAME_DAY, sbb.toString());
            inDB.execSQL(sbb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_FEED_NAME_DAY, "fail to create DataCenter index");
        }
    }

    /**
     * 创建信息流小时
     */
    private void createTableForFeedDataHour(SQLiteDatabase inDB){

        // This table has the same columns as the feed day table, under the name n, and gets an
        // index named unique_index_n.
        StringBuilder sb = new StringBuilder();

        sb.append("create table if not exists ").append(TABLE_FEED_NAME_HOUR).append(' ');
        sb.append("(  ");
        sb.append(FEED_DATA_BASE_PRIMARY_KEY).append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
        sb.append(FEED_DATA_BASE_KEY_TIME).append("  long, ");
        sb.append(FEED_DATA_BASE_KEY_USER_ID).append("  text, ");
        sb.append(FEED_DATA_BASE_KEY_PRODUCT_CODE).append("  integer, ");
        sb.append(FEED_DATA_BASE_KEY_FLOW_TYPE).append("  integer, ");
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_COST).append("  double, ");//消费
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_IMPRESSION).append("  long, ");//展现
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CLICK).append("  long, ");//点击
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CPM).append("  double, ");//千次展现
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CTR).append("  double, ");//点击率
        sb.append(FEED_DATA_BASE_KEY_CONSUME_TYPE_CPC).append("  double ");//平均点击
        sb.append(" ) ");
        try {
            LogUtil.I(TABLE_FEED_NAME_HOUR, sb.toString());
            inDB.execSQL(sb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_FEED_NAME_HOUR, "fail to create DataCenter database");
        }

        StringBuilder sbb = new StringBuilder();
        sbb.append("create unique index if not exists  ").append("unique_index_").append(TABLE_FEED_NAME_HOUR).append("  ").append("on ");
        sbb.append(TABLE_FEED_NAME_HOUR).append(' ');
        sbb.append("(  ");
        sbb.append(FEED_DATA_BASE_KEY_TIME).append(",");
        sbb.append(FEED_DATA_BASE_KEY_USER_ID).append(",");
        sbb.append(FEED_DATA_BASE_KEY_PRODUCT_CODE).append(",");
        sbb.append(FEED_DATA_BASE_KEY_FLOW_TYPE);
        sbb.append(" ) ");
        try {
            LogUtil.I(TABLE_FEED_NAME_HOUR, sbb.toString());
            inDB.execSQL(sbb.toString());
        } catch (Exception e) {
            LogUtil.E(TABLE_FEED_NAME_HOUR, "fail to create DataCenter index");
        }

    }

    @Override
    public void onCreate(SQLiteDatabase inDB) {
        creacteTableForDataCenter(inDB);
        creacteTableForDataCenterHourV11(inDB);
        createTableForFeedData(inDB);
        createTableForFeedDataHour(inDB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase inDB, int oldVersion, int newVersion) {
        // The switch looks only at newVersion and ignores oldVersion, so just the branch for the
        // target version runs. Upgrading to 14 creates only the two feed tables, upgrading to 11
        // only the hour table, and upgrading to 8 or 9 only the day table. Any other version does
        // nothing. Because every statement uses "if not exists", running a branch again leaves
        // existing tables and indexes as they are.
        switch (newVersion){
            case 9:
                creacteTableForDataCenter(inDB);
                break;
            case 8:
                creacteTableForDataCenter(inDB);
                break;
            case 11:
                creacteTableForDataCenterHourV11(inDB);
                break;
            case 14:
                createTableForFeedData(inDB);
                createTableForFeedDataHour(inDB);
                break;
            default:
                break;
        }

    }

    @Override
    public int minVersion() {
        return 8;
    }
}
