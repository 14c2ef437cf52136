/*
 * Collects data-center constants: the service and method names, product-line codes, tab, fragment
 * and date-range ids, and string keys. As a database change listener it also defines two tables, i
 * and j, built from the same column constants: an autoincrement _id, time, user ID, product code
 * and a text data column, plus a unique index over time, user ID and product code. onCreate builds
 * both tables, while onUpgrade builds one table chosen by the target version.
 */
package com.baidu.datacenter.commom;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

/**
 * The listener methods keep no instance state, so any instance behaves the same. The constants are
 * read statically.
 */
public class DataCenterConstants implements IDataBaseChangeListener {

    /**
     * 服务名
     */
    public static final String SERVICE_NAME = "DataCenterReportAPI";

    /**
     * The day table's name is also the log tag for its DDL. Both tables use the same column
     * constants, so renaming a column changes both schemas.
     */
    public static final String TABLE_NAME_DAY = "i";

    /**
     * Created only by creacteTableForDataCenterHourV11, from onCreate or from an upgrade whose
     * target version is 11.
     */
    public static final String TABLE_NAME_HOUR = "j";

    /**
     * data center表格的主键
     */
    public static final String DATA_BASE_PRIMARY_KEY = "_id";

    /**
     * 时间戳(时间)
     */
    public static final String DATA_BASE_KEY_TIME = "a";

    /**
     * 用户ID
     */
    public static final String DATA_BASE_KEY_USER_ID = "b";

    /**
     * 产品号
     */
    public static final String DATA_BASE_KEY_PRODUCT_CODE = "c";

    /**
     * 返回值
     */
    public static final String DATA_BASE_KEY_DATA = "d";

    /*** 月度报告，方法名称 */
    public static final String METHOD_NAME_GET_FC_REPORT_DETAIL = "getFCReportDetail";

    /*** 账户信息，方法名称 */
    public static final String METHOD_NAME_GET_ACCOUNT_DETAIL = "getAccountDetail";

    /*** 账户占比，方法名称 */
    public static final String METHOD_NAME_GET_RATIO_DETAIL = "getRatioDetail";

    /* 全产品*/
    public static final int PRODUCT_CODE_ALL_PRODUCT = 0;
    /*** 客户端传送到服务端的产品线id （搜索） */
    public static final int PRODUCT_CODE_MELVILIX = 3;

    /*** 客户端传送到服务端的产品线id (品牌擂台) */
    public static final int PRODUCT_CODE_BRAND_PREFECTURE = 208;

    /*** 客户端传送到服务端的产品线id 品牌植入*/
    public static final int PRODUCT_CODE_BRAND_IMPLANTATION = 33;

    /*** 客户端传送到服务端的产品线id 大媒介*/
    public static final int PRODUCT_CODE_GRAND_MEDIA = 29;

    /*** 客户端传送到服务端的产品线id (网盟) */
    public static final int PRODUCT_CODE_WEB_UNIOM = 5;
    /*** 客户端传送到服务端的产品线id (移动网盟) */
    public static final int PRODUCT_CODE_MOBILE_WEB_UNIOM = 34;

    /*** 客户端传送到服务端的产品线id (企业窗)*/
    public static final int PRODUCT_CODE_ENTERPRISE_WINDOW = 194;

    /*** 客户端传送到服务端的产品线id （游戏）*/
    public static final int PRODUCT_CODE_GAME = 190;

    /*** 客户端传送到服务端的产品线id （教育）*/
    public static final int PRODUCT_CODE_EDUCATION = 195;

    /*** 客户端传送到服务端的产品线id （医药）*/
    public static final int PRODUCT_CODE_MEDICINE = 193;

    /*** 客户端传送到服务端的产品线id （百度知道）*/
    public static final int PRODUCT_CODE_KNOWLEDGE = 168;

    /*** hao123 数据中心需求*/
    public static final int PRODUCT_CODE_HAO123 = 218;

    /*** 客户端传送到服务端的产品线id (凤巢账户级别临时方案 ，不是实际存在的产品线)
     */
    public static final int PRODUCT_CODE_FC_DEVICE_PC = 57240000;

    /*** 移动一屏宝 */
    public static final int PRODUCT_CODE_FC_DEVICE_MOBILE = 57240001;

    /**
     * Has the same value as PRODUCT_CODE_FC_DEVICE_PC, 57240000. PRODUCT_CODE_FC_DEVICE_MOBILE is
     * that value plus one.
     */
    public static final int PRODUCT_CODE_SPECIAL_INDEX = 57240000;

    /*** 池子值放大倍数，后台数据库存入此值后，前端显示需要除以此值 */
    public static final int MONEY_LIMIT = 10000;
    /*** Tab标签内容,消费 */
    public static final int CONSUME_TYPE_COST = 0;

    /*** Tab标签内容,展现 */
    public static final int CONSUME_TYPE_IMPRESSION = 1;

    /*** Tab标签内容,点击 */
    public static final int CONSUME_TYPE_CLICK = 2;

    /*** Tab标签内容,转化次数 */
    public static final int CONSUME_TYPE_CONVERSION = 3;

    /*** Tab标签内容,ctr */
    public static final int CONSUME_TYPE_CTR = 4;

    /*** Tab标签内容,cpc */
    public static final int CONSUME_TYPE_CPC = 5;

    /**
     * 账户趋势
     */
    public static final int FRAGMENT_ID_GENERAL_REPORT = 0;

    /*** 账户数据 */
    public static final int FRAGMENT_ACCOUNT_DATA = 4;

    /*** 曲线图 */
    public static final int FRAGMENT_ID_CURVE_CHART = 1;

    /*** 产品列表 */
    public static final int FRAGMENT_ID_PRODUCT_LIST = 2;

    /*** 物料Top50 */
    public static final int FRAGMENT_ID_MATERIAL_TOP50 = 3;

    /**
     * 地域消费排行
     */
    public static final int FRAGMENT_ID_REGION_LIST = 5;

    /**
     * 选择的UI类型 详见上面的 界面
     */
    public static final String KEY_UI_TYPE = "ui_type";
    /**
     * 选择开通的产品列表
     */
    public static final String KEY_OPENDED_PRODUCTS = "opened_products";
    /**
     * 账户概况
     */
    public static final String KEY_ACCOUNT_SUM_DATA = "account_sum_data";

    /**
     * 产品线编号（数据中心统计用）。
     */
    public static final String KEY_PRODUCT_CODE = "product_code";

    /**
     * 日期范围，昨日，今日，上周，本月等。详见 下面。
     */
    public static final String KEY_RANGE_TYPE = "range_type";

    /**
     * 是否是从数据中心传来的请求
     */
    public static final String KEY_FROM_DATA_CENTER = "from_data_center";

    /**
     * 会话ID（移动数据中心需要使用）
     */
    public static final String KEY_MOBILE_STAT_ID = "mobile_stat_id";

    /**
     * 移动数据中心统计标签数组
     */
    public static final String KEY_MOBILE_STAT_LABEL_ARRAY = "mobile_stat_label_array";

    /**
     * 是否来自搜索首页
     */
    public static final String KEY_FROM_SEARCH_HOME = "from_search_home";

    /**
     * 昨天 1
     */
    public static final int RANGE_TYPE_YESTERDAY = 1;
    /**
     * 今天 2
     */
    public static final int RANGE_TYPE_TODAY = 2;

    /**
     * 最近7天 3
     */
    public static final int RANGE_TYPE_LAST_7_DAYS = 3;

    /**
     * 上周 4
     */
    public static final int RANGE_TYPE_LAST_WEEK = 4;

    /**
     * 本月 5
     */
    public static final int RANGE_TYPE_THIS_MONTH = 5;

    /**
     * 上个月 6
     */
    public static final int RANGE_TYPE_LAST_MONTH = 6;

    /**
     * A fresh database gets both tables and both indexes in one pass, day table first.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        creacteTableForDataCenter(db);
        creacteTableForDataCenterHourV11(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches on newVersion only. A target of 8 or 9 builds the day table, 11 builds the hour
        // table, and any other target does nothing. Every statement uses "if not exists", so
        // running it against a table or index that already exists changes nothing.
        switch (newVersion) {
            case 8:
            case 9:
                creacteTableForDataCenter(db);
                break;
            case 11:
                creacteTableForDataCenterHourV11(db);

        }
    }

    @Override
    public int minVersion() {
        // Equals the lowest version that onUpgrade handles.
        return 8;
    }

    /**
     * Builds the day table. The statement comes out as "create table if not exists i (  _id
     * INTEGER PRIMARY KEY  AUTOINCREMENT, a  long, b  text, c  integer, d  text  ) ".
     */
    private void creacteTableForDataCenter(SQLiteDatabase db) {

        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ");
        sb.append(TABLE_NAME_DAY);
        sb.append(" (  ");
        sb.append(DATA_BASE_PRIMARY_KEY).append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
        sb.append(DATA_BASE_KEY_TIME).append("  long, ");
        sb.append(DATA_BASE_KEY_USER_ID).append("  text, ");
        sb.append(DATA_BASE_KEY_PRODUCT_CODE).append("  integer, ");
        sb.append(DATA_BASE_KEY_DATA).append("  text ");
        sb.append(" ) ");

        // The table and index statements are wrapped separately, so a failed table creation is
        // logged and the index is still attempted. No exception reaches the caller.
        try {
            LogUtil.I(TABLE_NAME_DAY, sb.toString());
            db.execSQL(sb.toString());
        } catch (Exception ex) {
            LogUtil.E(TABLE_NAME_DAY, "fail to create DataCenter database");
        }

        // The unique index rejects a second row with the same time, user ID and product code.
        StringBuilder uniqueIndex = new StringBuilder();
        uniqueIndex.append("create unique index if not exists  unique_index  on ");
        uniqueIndex.append(TABLE_NAME_DAY);
        uniqueIndex.append(" (  ");
        uniqueIndex.append(DATA_BASE_KEY_TIME).append(",");
        uniqueIndex.append(DATA_BASE_KEY_USER_ID).append(",");
        uniqueIndex.append(DATA_BASE_KEY_PRODUCT_CODE);
        uniqueIndex.append(" ) ");
        try {
            LogUtil.I(TABLE_NAME_DAY, uniqueIndex.toString());
            db.execSQL(uniqueIndex.toString());
        } catch (Exception ex) {
            LogUtil.E(TABLE_NAME_DAY, "fail to create DataCenter index");
        }
    }

    /**
     * Same columns and index layout as the day table, applied to TABLE_NAME_HOUR.
     */
    private void creacteTableForDataCenterHourV11(SQLiteDatabase db) {

        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ");
        sb.append(TABLE_NAME_HOUR);
        sb.append(" (  ");
        sb.append(DATA_BASE_PRIMARY_KEY).append(" INTEGER PRIMARY KEY  AUTOINCREMENT, ");
        sb.append(DATA_BASE_KEY_TIME).append("  long, ");
        sb.append(DATA_BASE_KEY_USER_ID).append("  text, ");
        sb.append(DATA_BASE_KEY_PRODUCT_CODE).append("  integer, ");
        sb.append(DATA_BASE_KEY_DATA).append("  text ");
        sb.append(" ) ");

        try {
            LogUtil.I(TABLE_NAME_HOUR, sb.toString());
            db.execSQL(sb.toString());
        } catch (Exception ex) {
            LogUtil.E(TABLE_NAME_HOUR, "fail to create DataCenter database");
        }

        StringBuilder uniqueIndex = new StringBuilder();
        // Index names are shared across a SQLite database. Because of "if not exists", reusing the
        // plain name "unique_index" would silently skip this index, so the name gets the table
        // suffix and becomes "unique_index_j".
        uniqueIndex.append("create unique index if not exists  unique_index_").append(TABLE_NAME_HOUR).append("  on ");
        uniqueIndex.append(TABLE_NAME_HOUR);
        uniqueIndex.append(" (  ");
        uniqueIndex.append(DATA_BASE_KEY_TIME).append(",");
        uniqueIndex.append(DATA_BASE_KEY_USER_ID).append(",");
        uniqueIndex.append(DATA_BASE_KEY_PRODUCT_CODE);
        uniqueIndex.append(" ) ");
        try {
            LogUtil.I(TABLE_NAME_HOUR, uniqueIndex.toString());
            db.execSQL(uniqueIndex.toString());
        } catch (Exception ex) {
            LogUtil.E(TABLE_NAME_HOUR, "fail to create DataCenter index");
        }
    }
}
