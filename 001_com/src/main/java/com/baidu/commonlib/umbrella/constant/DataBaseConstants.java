/*
 * Holds table names as string constants and has no methods. The global app, customized app and
 * feed message names hold the same values as the table constants in AppInfoConstants and
 * FeedMsgConstants, so each pair names one SQLite table, and changing one side alone would make
 * them point to different tables. Every value in this class differs from the others, so no two
 * constants name the same table.
 */
package com.baidu.commonlib.umbrella.constant;

public class DataBaseConstants {

    public static final String GLOBAL_APP_INFO_TABLE_NAME = "g";

    public static final String CUSTOMIZED_APP_INFO_TABLE_NAME = "h";

    // 销售助手信息
    public static final String MESSAGE_STAT_TABLE_NAME = "c";

    // 消息列表
    public static final String MESSAGE_TABLE_NAME = "b";

    // 网站列表
    public static final String SITES_TABLE_NAME = "a";

    // 数据摘要
    public static final String DATA_CENTER_TABLE_NAME_DAY = "i";

    // 数据摘要 (小时)
    public static final String DATA_CENTER_TABLE_NAME_HOUR = "j";

    // MCC数据摘要 (天)
    public static final String MCC_DATA_CENTER_TABLE_NAME_DAY = "k";

    // MCC数据摘要 (小时)
    public static final String MCC_DATA_CENTER_TABLE_NAME_HOUR = "l";

    // feed adgroup(天)
    public static final String DATA_CENTER_FEED_TABLE_NAME_DAY = "m";

    // feed adgroup(小时)
    public static final String DATA_CENTER_FEED_TABLE_NAME_HOUR = "n";

    // 通知消息
    public static final String REMIND_MSG_TABLE_NAME = "d";

    // feed消息
    public static final String FEED_MSG_TABLE_NAME = "o";

    // 对话消息
    public static final String CONVERSATION_TABLE_NAME = "conversation";
    // e秘书消息
    public static final String E_MISHU_MESSAGE_TABLE_NAME = "zenvedor";

    // ================客服系统==================
    public static final String ACCOUNT_TABLE = "account";
    /**
     * The customer-service tables use longer names than the one-letter ones above; as SQL
     * identifiers they must stay free of spaces and reserved words.
     */
    public static final String TABLE_NAME_CONTACT = "lxbct";
    public static final String TABLE_NAME_CALL = "lxbcl";
    public static final String TABLE_NAME_BUSINESS_MESSAGE = "business_message";
    public static final String TABLE_NAME_BUSINESS_VISITOR = "visitor";
}
