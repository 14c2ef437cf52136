/*
 * Defines column names and CREATE/ALTER SQL for two SQLite tables, named by
 * GLOBAL_APP_INFO_TABLE_NAME and CUSTOMIZED_APP_INFO_TABLE_NAME, and builds them as an
 * IDataBaseChangeListener. onCreate makes the newest layout at once through the V10 helpers.
 * onUpgrade picks one step by the target version: the older create helpers at 6, size columns at
 * 7, category and show columns at 10, card group at 15. Two static lists hold each table's column
 * names in the order of the V10 create statements. Every execSQL call sits in a try block whose
 * exception goes to LogUtil.E and is never rethrown.
 */
package com.baidu.commonlib.umbrella.constant;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.pubinter.db.IDataBaseChangeListener;

import java.util.ArrayList;

/**
 * 客户端AppInfos数据表的设计
 */
public class AppInfoConstants implements IDataBaseChangeListener {
    /**
     * Filled in the static block with 30 names, in the same order as the columns of
     * creacteTablesGlobalAppInfosV10, so a position in this list is also a column position in a
     * freshly created global table.
     */
    public static final ArrayList<String> S_GLOBAL_APP_INFO_COLUMN;
    /**
     * Filled in the static block with 7 names, in the same order as the columns of
     * createTablesCustomizedAppInfosV10.
     */
    public static final ArrayList<String> S_CUSTOMIZED_APP_INFO_COLUMN;

    /**
     * The same string is also the value of the ENTRY column name; SQLite keeps table and column
     * names apart, so both uses can stand.
     */
    public final static String GLOBAL_APP_INFO_TABLE_NAME = "g";
    public final static String CUSTOMIZED_APP_INFO_TABLE_NAME = "h";
    /**
     * UID and APP_UID hold the same value, so the app id column has one name in the global table
     * and in the customized table.
     */
    public final static String UID = "a";

    // @formatter:off
    /** 进入栏目的次序 */
    public final static String INDEX = "ac";

    /** 用户名 */
    public final static String USER_NAME = "ab";

    /** 唯一标识 */
    public final static String APP_UID = "a";

    /** 名字 */
    public final static String NAME = "b";

    /** 描述 */
    public final static String DESCRIPTION = "d";
    
    /** 更新版本升级点描述 */
    public final static String UPDATE_DESCRIPTION = "e";

    /** 版本号 */
    public final static String VERSION = "f";

    /** Entry入口地址，点击进入的页面 */
    public final static String ENTRY = "g";

    /** 小程序业务类型 */
    public final static String TYPE = "h";

    /** Icon路径 */
    public final static String ICON = "c";

    /** 手机首页小的栏目显示的地址链接 */
    public final static String HOME_PAGE = "i";

    /** loading图 */
    public final static String LOADING_IMAGE = "j";

    /** 小程序包名 */
    public final static String PACKAGE_NAME = "k";

    /** android包下载地址 */
    public final static String DOWNLOAD_URL = "t";
    
    /** android升级包下载地址 */
    public final static String UPDATE_DOWNLOAD_URL = "v";

    /** 小程序包文件大小 */
    public final static String DOWNLOAD_SIZE = "za";
    
    /** 升级包文件大小 */
    public final static String UPDATE_DOWNLOAD_SIZE = "zb";

    /** 小程序包文件校验和 */
    public final static String CHECK_SUM = "u";
    
    /** 小程序升级包校验和 */
    public final static String UPDATE_CHECK_SUM = "w";

    /** 小程序scheme跳转路径 */
    public final static String SCHEME_URL = "l";

    /** 小程序支持的平台 */
    public final static String PLATFORMS = "m";

    /** 小程序支持的分辨率 */
    public final static String RESOLUTIONS = "n";

    /** 支持移动端的系统最低版本 */
    public final static String MIN_RUNTIME_VERSION = "o";

    /** 支持移动端的系统最高版本 */
    public final static String MAX_RUNTIME_VERSION = "p";
    
    /** 小程序支持的最低OS版本 */
    public final static String MIN_OS_VERSION = "q";
    
    /** 小程序支持的最高OS版本 */
    public final static String MAX_OS_VERSION = "r";

    /** 小程序应用需要的前置条件 */
    public final static String PREREQUISITES = "s";

    /** Card页面展示的类型 */
    public final static String CARD_TYPE = "x";

    /** Card位置 */
    public final static String CARD_GROUP = "zd";

    /** 拓展字段 */
    public final static String EXTRA_DATA = "y";

    /** 全局信息的标志位 */
    public static final String BOOL_FLAG_GLOBAL_INFO = "z";

    /** 自定义信息的标志位 */
    public static final String BOOL_FLAG_CUSTOMIZED_INFO = "ae";

    /** 是否脏数据,true or false */
    public static final int FLAG_DIRTY = 1;

    /** 程序是否已被打开过，是 或 否 */
    public static final int FLAG_OPENED = 2;

    /** 是否有新版本，是 或 否 */
    public static final int FLAG_HAS_UPDATE = 32;
    
    /** 是否为上线热点，是 或 否 */
    public static final int FLAG_HOT = 4;
    
    /** 是否为上线新品，是 或 否 */
    public static final int FLAG_NEW = 4;

    /** 是否上线，是 或 否 */
    public static final int FLAG_ONLINE = 1;

    /** 是否强制升级，是 或 否 */
    public static final int FLAG_FORCED_UPDATE = 16;

    /** 是否已下载完毕可安装 */
    public static final int FLAG_READY = 8;

    /** 是否已推荐安装 */
    public static final int FLAG_RECOMMENDED = 2;

    /** main key */
    public final static String MY_APPS_TABLE_MAIN_KEY = "aa";

    /** 是否展示 */
    public final static String SHOW = "af";

    /** 显示状态 */
    public final static String STATUS = "ad";

    /** 栏目类别 */
    public final static String CATEGORY = "zc";

    /**
     * Cache keys are full words, unlike the one- and two-letter column names, and nothing in this
     * class reads them.
     */
    public final static String CACHE_KEY_PRODUCTS_INFO = "cache_products_info";

    public final static String CACHE_KEY_ACCOUT_INFO = "cache_accout_info";

    public final static String CACHE_KEY_ICON_MAP = "cache_key_icon";

    public final static String CACHE_KEY_MENU_ICON_MAP = "cache_key_menu_icon";

    public final static String CACHE_KEY_REPORT_INFO = "cache_report_info";

    public final static String CACHE_KEY_MY_APP_INFO = "cache_key_my_app_info";

    public final static String CACHE_KEY_ALL_APP_INFO = "cache_key_all_app_info";

    // @formatter:on
    static {
        // Both lists are blank finals, so this block, run once when the class loads, is the one
        // place that may assign them.
        S_GLOBAL_APP_INFO_COLUMN = new ArrayList<String>();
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
        // The two size columns follow the flag column here and in both global create statements,
        // keeping list order and table order aligned.
        S_GLOBAL_APP_INFO_COLUMN.add(DOWNLOAD_SIZE);
        S_GLOBAL_APP_INFO_COLUMN.add(UPDATE_DOWNLOAD_SIZE);
        // CATEGORY and CARD_GROUP are the two columns that only the V10 create statement and the
        // version 10 and 15 upgrade steps add.
        S_GLOBAL_APP_INFO_COLUMN.add(CATEGORY);
        S_GLOBAL_APP_INFO_COLUMN.add(CARD_GROUP);
        
        // Same order as the V10 customized create: main key, user name, app uid, index, status,
        // flag, show.
        S_CUSTOMIZED_APP_INFO_COLUMN = new ArrayList<String>();
        S_CUSTOMIZED_APP_INFO_COLUMN.add(MY_APPS_TABLE_MAIN_KEY);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(USER_NAME);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(APP_UID);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(INDEX);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(STATUS);
        S_CUSTOMIZED_APP_INFO_COLUMN.add(BOOL_FLAG_CUSTOMIZED_INFO);
        // SHOW is last here and in the V10 customized create statement, and it is the column that
        // the version 10 upgrade step adds to an older table.
        S_CUSTOMIZED_APP_INFO_COLUMN.add(SHOW);
    }

    // global table
    private void creacteTables_globalAppInfos(SQLiteDatabase database) {
        // Version 6 layout of the global table: the first 28 names of the column list, without
        // CATEGORY and CARD_GROUP.
        StringBuilder builder = new StringBuilder();
        // With "if not exists", running this on an existing table does nothing and leaves that
        // table's columns as they are, so new columns on an existing table need an ALTER step.
        builder.append("create table if not exists ");
        builder.append(GLOBAL_APP_INFO_TABLE_NAME); // table name
        builder.append(" (  ");

        // @formatter:off
        // column definitions
        builder.append(UID).append(" text primary key not null, "); // uid
        
        // The leading separator before each type only adds spaces, which SQLite ignores.
        builder.append(NAME).append("  text, ");                 // name
        builder.append(ICON).append("  text, ");                 // icon
        builder.append(DESCRIPTION).append("  text, ");          // description
        builder.append(UPDATE_DESCRIPTION).append("  text, ");          // update description
        builder.append(VERSION).append("  text, ");              // version
        builder.append(ENTRY).append("  text, ");                // entry
        builder.append(TYPE).append("  text, ");                 // type
        builder.append(HOME_PAGE).append("  text, ");            // HOME PAGE
        builder.append(LOADING_IMAGE).append("  text, ");         // loading image
        builder.append(PACKAGE_NAME).append("  text, ");         // package name
        builder.append(SCHEME_URL).append("  text, ");           // scheme url
        builder.append(PLATFORMS).append("  text, ");            // platforms
        builder.append(RESOLUTIONS).append("  text, ");          // resolutions
        builder.append(MIN_RUNTIME_VERSION).append("  text, ");  // minimum runtime version
        builder.append(MAX_RUNTIME_VERSION).append("  text, ");  // maximum runtime version
        builder.append(MIN_OS_VERSION).append("  text, ");  // minimum OS version
        builder.append(MAX_OS_VERSION).append("  text, ");  // maximum OS version
        builder.append(PREREQUISITES).append("  text, ");        // prerequisites
        builder.append(DOWNLOAD_URL).append("  text, ");        // download url 
        builder.append(CHECK_SUM).append("  text, ");            // checksum
        builder.append(UPDATE_DOWNLOAD_URL).append("  text, ");        // update download url 
        builder.append(UPDATE_CHECK_SUM).append("  text, ");            // update checksum
        // Integer affinity for the card type, unlike the text columns before it.
        builder.append(CARD_TYPE).append("  integer, ");       // card type
        builder.append(EXTRA_DATA).append("  text, ");            // extra data
        builder.append(BOOL_FLAG_GLOBAL_INFO).append("  integer, ");  // flag
        // SQLite gives the declared type "long" NUMERIC affinity, so whole-number sizes are still
        // kept as integers.
        builder.append(DOWNLOAD_SIZE).append("  long, ");  //download apk size
        // The last column has no trailing comma; a new column after it needs a comma added here
        // first.
        builder.append(UPDATE_DOWNLOAD_SIZE).append("  long ");  //  download update apk size
        builder.append(" ) ");
        // @formatter:on  

        try {
            LogUtil.I(GLOBAL_APP_INFO_TABLE_NAME, builder.toString());
            // Android's execSQL runs one statement and throws SQLException on failure, which the
            // catch below takes.
            database.execSQL(builder.toString());
        } catch (Exception ex) {
            // The exception is dropped after this call, so onCreate or onUpgrade go on even if the
            // table was not made.
            LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "fail to create allApps");
        }
    }

    /**
     * Version 6 layout of the customized table: six columns, without SHOW.
     */
    private void creacteTables_customizedAppInfos(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(CUSTOMIZED_APP_INFO_TABLE_NAME);
        builder.append(" (  ");

        // @formatter:off
        // column definitions
        builder.append(MY_APPS_TABLE_MAIN_KEY).append(" integer primary key not null, "); // main key
        // User name, app uid, order index and status make up the row together with the integer
        // main key declared just above.
        builder.append(USER_NAME).append("  text, "); // user name
        builder.append(APP_UID).append("  text, "); // app uid
        builder.append(INDEX).append("  integer, ");    // index for sorting
        builder.append(STATUS).append("  text, ");    // status
        // Last column, so no trailing comma; SHOW comes after it only in the V10 layout.
        builder.append(BOOL_FLAG_CUSTOMIZED_INFO).append("  integer ");             // flag
        builder.append(" ) ");
        // @formatter:on

        try {
            LogUtil.I(CUSTOMIZED_APP_INFO_TABLE_NAME, builder.toString());
            database.execSQL(builder.toString());
        } catch (Exception ex) {
            LogUtil.E(CUSTOMIZED_APP_INFO_TABLE_NAME, "fail to create myApps");
        }
    }
    
    /**
     * Full global layout with all 30 columns from the column list; onCreate uses it, so a fresh
     * database never needs the ALTER steps.
     */
    private void creacteTablesGlobalAppInfosV10(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(GLOBAL_APP_INFO_TABLE_NAME); // table name
        builder.append(" (  ");

        // @formatter:off
        // column definitions
        builder.append(UID).append(" text primary key not null, "); // uid
        
        builder.append(NAME).append("  text, ");                 // name
        builder.append(ICON).append("  text, ");                 // icon
        builder.append(DESCRIPTION).append("  text, ");          // description
        builder.append(UPDATE_DESCRIPTION).append("  text, ");          // update description
        builder.append(VERSION).append("  text, ");              // version
        builder.append(ENTRY).append("  text, ");                // entry
        builder.append(TYPE).append("  text, ");                 // type
        builder.append(HOME_PAGE).append("  text, ");            // HOME PAGE
        builder.append(LOADING_IMAGE).append("  text, ");         // loading image
        builder.append(PACKAGE_NAME).append("  text, ");         // package name
        builder.append(SCHEME_URL).append("  text, ");           // scheme url
        builder.append(PLATFORMS).append("  text, ");            // platforms
        builder.append(RESOLUTIONS).append("  text, ");          // resolutions
        builder.append(MIN_RUNTIME_VERSION).append("  text, ");  // minimum runtime version
        builder.append(MAX_RUNTIME_VERSION).append("  text, ");  // maximum runtime version
        builder.append(MIN_OS_VERSION).append("  text, ");  // minimum OS version
        builder.append(MAX_OS_VERSION).append("  text, ");  // maximum OS version
        builder.append(PREREQUISITES).append("  text, ");        // prerequisites
        builder.append(DOWNLOAD_URL).append("  text, ");        // download url 
        builder.append(CHECK_SUM).append("  text, ");            // checksum
        builder.append(UPDATE_DOWNLOAD_URL).append("  text, ");        // update download url 
        builder.append(UPDATE_CHECK_SUM).append("  text, ");            // update checksum
        builder.append(CARD_TYPE).append("  integer, ");       // card type
        builder.append(EXTRA_DATA).append("  text, ");            // extra data
        builder.append(BOOL_FLAG_GLOBAL_INFO).append("  integer, ");  // flag
        builder.append(DOWNLOAD_SIZE).append("  long, ");  //download apk size
        // Unlike the version 6 helper, this line keeps its comma because CATEGORY and CARD_GROUP
        // follow.
        builder.append(UPDATE_DOWNLOAD_SIZE).append("  long, ");  //  download update apk size
        builder.append(CATEGORY).append("  integer, ");  //  category
        // Final column, so no trailing comma; it matches the last entry of the column list.
        builder.append(CARD_GROUP).append("  integer ");  //  card group type
        builder.append(" ) ");
        // @formatter:on  

        try {
            LogUtil.I(GLOBAL_APP_INFO_TABLE_NAME, builder.toString());
            database.execSQL(builder.toString());
        } catch (Exception ex) {
            LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "fail to create allApps");
        }
    }

    /**
     * Full customized layout with all 7 columns from its list, SHOW included. The main key is
     * declared as "integer primary key", which makes it an alias of SQLite's rowid.
     */
    private void createTablesCustomizedAppInfosV10(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(CUSTOMIZED_APP_INFO_TABLE_NAME);
        builder.append(" (  ");

        // @formatter:off
        // column definitions
        builder.append(MY_APPS_TABLE_MAIN_KEY).append(" integer primary key not null, "); // main key
        builder.append(USER_NAME).append("  text, "); // user name
        builder.append(APP_UID).append("  text, "); // app uid
        builder.append(INDEX).append("  integer, ");    // index for sorting
        builder.append(STATUS).append("  text, ");    // status
        builder.append(BOOL_FLAG_CUSTOMIZED_INFO).append("  integer, ");             // flag
        builder.append(SHOW).append(" integer ");             // show
        builder.append(" ) ");
        // @formatter:on

        try {
            LogUtil.I(CUSTOMIZED_APP_INFO_TABLE_NAME, builder.toString());
            database.execSQL(builder.toString());
        } catch (Exception ex) {
            LogUtil.E(CUSTOMIZED_APP_INFO_TABLE_NAME, "fail to create myApps");
        }
    }

    /**
     * Returns 6, the lowest target version that onUpgrade acts on.
     */
    @Override
    public int minVersion() {
        return 6;
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        // The global and customized tables have no foreign key between them, so the order of these
        // two calls does not matter to SQLite.
        creacteTablesGlobalAppInfosV10(arg0);
        createTablesCustomizedAppInfosV10(arg0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
        // Dispatches on arg2, the new version; arg1, the old version, is read only in case 7.
        // Targets other than 6, 7, 10 and 15 leave the switch with nothing run, and each case ends
        // in break, so one call runs at most one step.
        switch (arg2) {
        case 6:
            // Uses the older create helpers, so tables made at this step lack CATEGORY, CARD_GROUP
            // and SHOW until the later steps add them.
            creacteTables_globalAppInfos(arg0);
            creacteTables_customizedAppInfos(arg0);
            break;

        case 7:
            // Example: arg1 6 and arg2 7 runs both ALTER statements; arg1 5 and arg2 7 runs
            // nothing.
            if (arg1 == 6) {
                try {
                    // Both statements share one try block, so if the first throws, the second does
                    // not run.
                    arg0.execSQL("alter table " + GLOBAL_APP_INFO_TABLE_NAME + " add " + DOWNLOAD_SIZE + " long");
                    arg0.execSQL("alter table " + GLOBAL_APP_INFO_TABLE_NAME + " add " + UPDATE_DOWNLOAD_SIZE + " long");
                } catch (Exception e) {
                    LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "columns za and zb already present");
                }
            }
            break;
        
        case 10:
            // The V10 create methods, or the other listener on the same tables, may already have
            // added them, so a failing alter is only logged, like the create helpers.
            try {
                // As in case 7, both ALTER statements share one try block, so a failure on the
                // global table means the customized table's SHOW column is not tried in this call.
                arg0.execSQL("alter table " + GLOBAL_APP_INFO_TABLE_NAME + " add " + CATEGORY + " integer");
                arg0.execSQL("alter table " + CUSTOMIZED_APP_INFO_TABLE_NAME + " add " + SHOW + " integer");
            } catch (Exception e) {
                LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "columns zc and af already present");
            }
            break;
            
        // CARD_GROUP is last in both the column list and the V10 create statement, so the column
        // order after the version 10 and 15 alters matches a fresh table.
        // The V10 create methods may already have added it, so a failing alter is only logged.
        case 15:
            try {
                // A table made by onCreate already has this column, so SQLite rejects the ALTER
                // and the catch takes it.
                arg0.execSQL("alter table " + GLOBAL_APP_INFO_TABLE_NAME + " add " + CARD_GROUP + " integer");
            } catch (Exception e) {
                LogUtil.E(GLOBAL_APP_INFO_TABLE_NAME, "column zd already present");
            }
            break;
        }
    }
}
