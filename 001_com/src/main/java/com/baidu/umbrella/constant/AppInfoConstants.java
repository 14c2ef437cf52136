/*
 * Defines the short table and column names for the global app table g and the per-user app table
 * h, along with cache keys and flag bits. As an IDataBaseChangeListener it also creates and
 * upgrades both tables. onCreate builds the V10 layouts directly. onUpgrade, chosen by newVersion,
 * either builds the older layouts (6) or adds columns with alter table (7 and 10). Each create
 * statement is assembled from the same constants that fill the two column lists, so renaming a
 * constant changes the schema and the lists together. SQL failures are logged, not thrown.
 */
package com.baidu.umbrella.constant;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.util.ArrayList;

/**
 * Bit values repeat among the FLAG_ constants: 0x0001, 0x0002 and 0x0004 each belong to two flags,
 * so a stored bit can be read only by knowing which flag set it came from. FLAG_READY,
 * FLAG_FORCED_UPDATE and FLAG_HAS_UPDATE are unique. ENTRY and TYPE share the letters g and h with
 * the two table names, which SQLite allows because table and column names are kept apart.
 */
public class AppInfoConstants implements IDataBaseChangeListener {
    // 表名：我的应用信息表
    public static final String CUSTOMIZED_APP_INFO_TABLE_NAME = "h";
    // 表名：全局应用信息表
    public static final String GLOBAL_APP_INFO_TABLE_NAME = "g";
    // 主键：全局应用信息表
    public static final String UID = "a";
    // 应用名称
    public static final String NAME = "b";
    // 图标url
    public static final String ICON = "c";
    // 以下是全局应用信息表中的字段
    // 描述
    public static final String DESCRIPTION = "d";
    // 更新描述
    public static final String UPDATE_DESCRIPTION = "e";
    // 版本
    public static final String VERSION = "f";
    // 应用包入口
    public static final String ENTRY = "g";
    // 应用类型
    public static final String TYPE = "h";
    // 首页
    public static final String HOME_PAGE = "i";
    // 加载图片
    public static final String LOADING_IMAGE = "j";
    // 包名
    public static final String PACKAGE_NAME = "k";
    // schemeUrl
    public static final String SCHEME_URL = "l";
    // 平台
    public static final String PLATFORMS = "m";
    // 分辨率
    public static final String RESOLUTIONS = "n";
    // 最小运行时版本
    public static final String MIN_RUNTIME_VERSION = "o";
    // 最大运行时版本
    public static final String MAX_RUNTIME_VERSION = "p";
    // 最小操作系统版本
    public static final String MIN_OS_VERSION = "q";
    // 最大操作系统版本
    public static final String MAX_OS_VERSION = "r";
    // 前置资源
    public static final String PREREQUISITES = "s";
    // 应用资源下载Url
    public static final String DOWNLOAD_URL = "t";
    // 应用资源下载checkSum
    public static final String CHECK_SUM = "u";
    // 更新应用资源下载Url
    public static final String UPDATE_DOWNLOAD_URL = "v";
    // 更新应用资源下载checkSum
    public static final String UPDATE_CHECK_SUM = "w";
    // 卡片类型
    public static final String CARD_TYPE = "x";
    // 扩展数据
    public static final String EXTRA_DATA = "y";
    // 标志位
    public static final String BOOL_FLAG_GLOBAL_INFO = "z";
    // 下载大小
    public static final String DOWNLOAD_SIZE = "za";
    // 更新包下载大小
    public static final String UPDATE_DOWNLOAD_SIZE = "zb";
    // 分类
    public static final String CATEGORY = "zc";
    // 以下是应用信息表中的字段
    public static final String MY_APPS_TABLE_MAIN_KEY = "aa";
    public static final String USER_NAME = "ab";
    /**
     * Same column name, a, as UID, the primary key of table g.
     */
    public static final String APP_UID = "a";
    // 序号
    public static final String INDEX = "ac";
    public static final String STATUS = "ad";
    public static final String BOOL_FLAG_CUSTOMIZED_INFO = "ae";
    /**
     * Missing from the version-6 create method; tables built that way get af only from the
     * version-10 alter.
     */
    public static final String SHOW = "af";
    // cache keys
    public static final String CACHE_KEY_ICON_MAP = "cache_key_icon";
    public static final String CACHE_KEY_ALL_APP_INFO = "cache_key_all_app_info";
    public static final String CACHE_KEY_MY_APP_INFO = "cache_key_my_app_info";
    public static final String CACHE_KEY_MENU_ICON_MAP = "cache_key_menu_icon";

    public static final String CACHE_KEY_PRODUCTS_INFO = "cache_products_info";
    public static final String CACHE_KEY_REPORT_INFO = "cache_report_info";
    public static final String CACHE_KEY_ACCOUT_INFO = "cache_accout_info";

    // 应用信息是否有变更
    public static final int FLAG_DIRTY = 0x0001;
    // 是否在线应用
    public static final int FLAG_ONLINE = 0x0001;
    // 应用是否被用户打开过
    public static final int FLAG_OPENED = 0x0002;
    // 应用是否为平台推荐
    public static final int FLAG_RECOMMENDED = 0x0002;
    // 是否最新上线的应用
    public static final int FLAG_NEW = 0x0004;
    // 应用资源已下载到本地
    public static final int FLAG_READY = 0x0008;
    // 强制升级
    public static final int FLAG_FORCED_UPDATE = 0x0010;
    // 是否有新版本的应用程序
    public static final int FLAG_HAS_UPDATE = 0x0020;
    // 是否热门应用
    public static final int FLAG_HOT = 0x0004;

    /**
     * Column names of table g in the order the V10 create method declares them: 29 entries ending
     * with CATEGORY. The version-6 create method lacks CATEGORY, so on a table built that way zc
     * exists only after the version-10 alter.
     */
    public static final ArrayList<String> S_GLOBAL_APP_INFO_COLUMN = new ArrayList<String>();
    /**
     * Column names of table h in V10 order: 7 entries ending with SHOW, which older tables have
     * only after the version-10 alter.
     */
    public static final ArrayList<String> S_CUSTOMIZED_APP_INFO_COLUMN = new ArrayList<String>();

    static {
        // Static blocks run once when the class loads, so both lists are filled before any code
        // here can read them.
        S_GLOBAL_APP_INFO_COLUMN.add(UID);
        S_GLOBAL_APP_INFO_COLUMN.add(NAME);
        S_GLOBAL_APP_INFO_COLUMN.add(ICON);
        S_GLOBAL_APP_INFO_COLUMN.add(DESCRIPTION);
        S_GLOBAL_APP_INFO_COLUMN.add(UPDATE_DESCRIPTION);
        S_GLOBAL_APP_INFO_COLUMN.add(VERSION);
        S_GLOBAL_APP_INFO_COLUMN.add(ENTRY);
        S_GLOBAL_APP_INFO_COLUMN.add(TYPE);
        S_GLOBAL_APP_INFO_COLUMN.add(HOME_PAGE);
        S_GLOBAL_APP_INFO_COLUMN.add(LOADING_IMAGE);
        S_GLOBAL_APP_INFO_COLUMN.add(PACKAGE_NAME);
        S_GLOBAL_APP_INFO_COLUMN.add(SCHEME_URL);
        S_GLOBAL_APP_INFO_COLUMN.add(PLATFORMS);
        S_GLOBAL_APP_INFO_COLUMN.add(RESOLUTIONS);
        S_GLOBAL_APP_INFO_COLUMN.add(MIN_RUNTIME_VERSION);
        S_GLOBAL_APP_INFO_COLUMN.add(MAX_RUNTIME_VERSION);
        S_GLOBAL_APP_INFO_COLUMN.add(MIN_OS_VERSION);
        S_GLOBAL_APP_INFO_COLUMN.add(MAX_OS_VERSION);
        S_GLOBAL_APP_INFO_COLUMN.add(PREREQUISITES);
        S_GLOBAL_APP_INFO_COLUMN.add(DOWNLOAD_URL);
        S_GLOBAL_APP_INFO_COLUMN.add(CHECK_SUM);
        S_GLOBAL_APP_INFO_COLUMN.add(UPDATE_DOWNLOAD_URL);
        S_GLOBAL_APP_INFO_COLUMN.add(UPDATE_CHECK_SUM);
        S_GLOBAL_APP_INFO_COLUMN.add(CARD_TYPE);
        S_GLOBAL_APP_INFO_COLUMN.add(EXTRA_DATA);
        S_GLOBAL_APP_INFO_COLUMN.add(BOOL_FLAG_GLOBAL_INFO);
        S_GLOBAL_APP_INFO_COLUMN.add(DOWNLOAD_SIZE);
        S_GLOBAL_APP_INFO_COLUMN.add(UPDATE_DOWNLOAD_SIZE);
        S_GLOBAL_APP_INFO_COLUMN.add(CATEGORY);
    }

    static {
        S_CUSTOMIZED_APP_INFO_COLUMN.add(MY_APPS_TABLE_MAIN_KEY);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(USER_NAME);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(APP_UID);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(INDEX);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(STATUS);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(BOOL_FLAG_CUSTOMIZED_INFO);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(SHOW);
    }

    @Override
    public int minVersion() {
        // Returns 6, the same number as the lowest version case handled in onUpgrade.
        return 6;
    }

    /**
     * Builds both tables straight in their V10 layout, so a fresh database gets zc and af without
     * going through onUpgrade. The create methods log errors instead of throwing, so onCreate
     * returns even when a table was not made.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        creacteTablesGlobalAppInfosV10(db);
        createTablesCustomizedAppInfosV10(db);
    }

    /**
     * Version-6 layout of table g: 28 columns, with za and zb but without zc. Only onUpgrade case
     * 6 calls it. Because of "if not exists", a table that is already there is left as it is and
     * gains no columns.
     */
    private void creacteTables_globalAppInfos(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();

        sql.append("create table if not exists ");
        sql.append(GLOBAL_APP_INFO_TABLE_NAME);
        sql.append(" (  ");

        sql.append(UID);
        // Text primary key with not null: every row needs an a value, and a second row with the
        // same value violates the key.
        sql.append(" text primary key not null, ");
        sql.append(NAME);
        sql.append("  text, ");
        sql.append(ICON);
        sql.append("  text, ");
        sql.append(DESCRIPTION);
        sql.append("  text, ");
        sql.append(UPDATE_DESCRIPTION);
        sql.append("  text, ");
        sql.append(VERSION);
        sql.append("  text, ");
        sql.append(ENTRY);
        sql.append("  text, ");
        sql.append(TYPE);
        sql.append("  text, ");
        sql.append(HOME_PAGE);
        sql.append("  text, ");
        sql.append(LOADING_IMAGE);
        sql.append("  text, ");
        sql.append(PACKAGE_NAME);
        sql.append("  text, ");
        sql.append(SCHEME_URL);
        sql.append("  text, ");
        sql.append(PLATFORMS);
        sql.append("  text, ");
        sql.append(RESOLUTIONS);
        sql.append("  text, ");
        sql.append(MIN_RUNTIME_VERSION);
        sql.append("  text, ");
        sql.append(MAX_RUNTIME_VERSION);
        sql.append("  text, ");
        sql.append(MIN_OS_VERSION);
        sql.append("  text, ");
        sql.append(MAX_OS_VERSION);
        sql.append("  text, ");
        sql.append(PREREQUISITES);
        sql.append("  text, ");
        sql.append(DOWNLOAD_URL);
        sql.append("  text, ");
        sql.append(CHECK_SUM);
        sql.append("  text, ");
        sql.append(UPDATE_DOWNLOAD_URL);
        sql.append("  text, ");
        sql.append(UPDATE_CHECK_SUM);
        sql.append("  text, ");
        sql.append(CARD_TYPE);
        sql.append("  integer, ");
        sql.append(EXTRA_DATA);
        sql.append("  text, ");
        sql.append(BOOL_FLAG_GLOBAL_INFO);
        sql.append("  integer, ");
        sql.append(DOWNLOAD_SIZE);
        // "long" is not a SQLite type name; by SQLite's affinity rules it gets NUMERIC affinity,
        // so whole numbers are still stored as integers.
        sql.append("  long, ");
        sql.append(UPDATE_DOWNLOAD_SIZE);
        sql.append("  long ");
        sql.append(" ) ");
        // The statement is logged at info level before it runs. A failure is only logged, with the
        // table name as the tag, so the caller cannot tell whether the table exists.
        try {
            LogUtil.I(GLOBAL_APP_INFO_TABLE_NAME, sql.toString());
            db.execSQL(sql.toString());
        } catch (Exception e) {
            LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "fail to create allApps");
        }
    }

    /**
     * V10 layout of table g: the version-6 columns plus CATEGORY (zc) as integer at the end, 29 in
     * all, matching S_GLOBAL_APP_INFO_COLUMN.
     */
    private void creacteTablesGlobalAppInfosV10(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();

        sql.append("create table if not exists ");
        sql.append(GLOBAL_APP_INFO_TABLE_NAME);
        sql.append(" (  ");

        sql.append(UID);
        sql.append(" text primary key not null, ");
        sql.append(NAME);
        sql.append("  text, ");
        sql.append(ICON);
        sql.append("  text, ");
        sql.append(DESCRIPTION);
        sql.append("  text, ");
        sql.append(UPDATE_DESCRIPTION);
        sql.append("  text, ");
        sql.append(VERSION);
        sql.append("  text, ");
        sql.append(ENTRY);
        sql.append("  text, ");
        sql.append(TYPE);
        sql.append("  text, ");
        sql.append(HOME_PAGE);
        sql.append("  text, ");
        sql.append(LOADING_IMAGE);
        sql.append("  text, ");
        sql.append(PACKAGE_NAME);
        sql.append("  text, ");
        sql.append(SCHEME_URL);
        sql.append("  text, ");
        sql.append(PLATFORMS);
        sql.append("  text, ");
        sql.append(RESOLUTIONS);
        sql.append("  text, ");
        sql.append(MIN_RUNTIME_VERSION);
        sql.append("  text, ");
        sql.append(MAX_RUNTIME_VERSION);
        sql.append("  text, ");
        sql.append(MIN_OS_VERSION);
        sql.append("  text, ");
        sql.append(MAX_OS_VERSION);
        sql.append("  text, ");
        sql.append(PREREQUISITES);
        sql.append("  text, ");
        sql.append(DOWNLOAD_URL);
        sql.append("  text, ");
        sql.append(CHECK_SUM);
        sql.append("  text, ");
        sql.append(UPDATE_DOWNLOAD_URL);
        sql.append("  text, ");
        sql.append(UPDATE_CHECK_SUM);
        sql.append("  text, ");
        sql.append(CARD_TYPE);
        sql.append("  integer, ");
        sql.append(EXTRA_DATA);
        sql.append("  text, ");
        sql.append(BOOL_FLAG_GLOBAL_INFO);
        sql.append("  integer, ");
        sql.append(DOWNLOAD_SIZE);
        sql.append("  long, ");
        sql.append(UPDATE_DOWNLOAD_SIZE);
        sql.append("  long, ");
        sql.append(CATEGORY);
        sql.append("  integer ");
        sql.append(" ) ");
        try {
            LogUtil.I(GLOBAL_APP_INFO_TABLE_NAME, sql.toString());
            db.execSQL(sql.toString());
        } catch (Exception e) {
            LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "fail to create allApps");
        }
    }

    /**
     * Version-6 layout of table h: 6 columns, without SHOW (af).
     */
    private void creacteTables_customizedAppInfos(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();

        sql.append("create table if not exists ");
        sql.append(CUSTOMIZED_APP_INFO_TABLE_NAME);
        sql.append(" (  ");

        sql.append(MY_APPS_TABLE_MAIN_KEY);
        // In SQLite an integer primary key column is an alias for the rowid, so an insert without
        // a value for aa gets a number assigned automatically.
        sql.append(" integer primary key not null, ");
        sql.append(USER_NAME);
        sql.append("  text, ");
        sql.append(APP_UID);
        sql.append("  text, ");
        sql.append(INDEX);
        sql.append("  integer, ");
        sql.append(STATUS);
        sql.append("  text, ");
        sql.append(BOOL_FLAG_CUSTOMIZED_INFO);
        sql.append("  integer ");
        sql.append(" ) ");
        try {
            LogUtil.I(CUSTOMIZED_APP_INFO_TABLE_NAME, sql.toString());
            db.execSQL(sql.toString());
        } catch (Exception e) {
            LogUtil.E(CUSTOMIZED_APP_INFO_TABLE_NAME, "fail to create myApps");
        }
    }

    /**
     * V10 layout of table h: the version-6 columns plus SHOW (af) as integer, 7 in all, matching
     * S_CUSTOMIZED_APP_INFO_COLUMN.
     */
    private void createTablesCustomizedAppInfosV10(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();

        sql.append("create table if not exists ");
        sql.append(CUSTOMIZED_APP_INFO_TABLE_NAME);
        sql.append(" (  ");

        sql.append(MY_APPS_TABLE_MAIN_KEY);
        sql.append(" integer primary key not null, ");
        sql.append(USER_NAME);
        sql.append("  text, ");
        sql.append(APP_UID);
        sql.append("  text, ");
        sql.append(INDEX);
        sql.append("  integer, ");
        sql.append(STATUS);
        sql.append("  text, ");
        sql.append(BOOL_FLAG_CUSTOMIZED_INFO);
        sql.append("  integer, ");
        sql.append(SHOW);
        sql.append(" integer ");
        sql.append(" ) ");
        try {
            LogUtil.I(CUSTOMIZED_APP_INFO_TABLE_NAME, sql.toString());
            db.execSQL(sql.toString());
        } catch (Exception e) {
            LogUtil.E(CUSTOMIZED_APP_INFO_TABLE_NAME, "fail to create myApps");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Chooses work by newVersion alone. Only 6, 7 and 10 do anything, and only case 7 looks at
        // oldVersion. E.g. (6, 7) adds za and zb, (5, 7) does nothing, and (9, 10) adds zc and af
        // whatever the old version; 8 and 9 fall to default.
        switch (newVersion) {
            case 6:
                // Uses the older create methods. On a table that already exists they change
                // nothing, because of "if not exists".
                creacteTables_globalAppInfos(db);
                creacteTables_customizedAppInfos(db);
                break;
            case 7:
                if (oldVersion == 6) {
                    // The version-6 create method may already have added za and zb, so a failing
                    // alter is only logged, like the create methods.
                    try {
                        // The literals g, za and zb equal GLOBAL_APP_INFO_TABLE_NAME,
                        // DOWNLOAD_SIZE and UPDATE_DOWNLOAD_SIZE but do not follow those constants
                        // if they change. If the first alter throws, the second is not run.
                        db.execSQL("alter table g add za long");
                        db.execSQL("alter table g add zb long");
                    } catch (Exception e) {
                        LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "columns za and zb already present");
                    }
                }
                break;
            case 10:
                // Adds exactly the two columns that the V10 create methods have and the older ones
                // lack. The V10 create methods, or the commonlib listener on the same tables, may
                // already have added them, so a failing alter is only logged.
                try {
                    // The literals g, zc, h and af equal the table constants, CATEGORY and SHOW
                    // but do not follow them if they change. If the first alter throws, the second
                    // is not run, so af can stay missing.
                    db.execSQL("alter table g add zc integer");
                    db.execSQL("alter table h add af integer");
                } catch (Exception e) {
                    LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "columns zc and af already present");
                }
                break;
            default:
                break;
        }

    }
}
