/*
 * Defines int type codes for messages and pushes, plus a few string keys and action names. The
 * codes are grouped in separate numeric ranges but are not declared in numeric order, and the
 * class has no logic.
 */
package com.baidu.commonlib.melvilix.common;

public class DrptMsgConstants {
    // 消息类型
    public static final int ACCOUNT_MSG_TYPE = 5;
    /**
     * Two constants with the same number could not be told apart by value, so check the whole
     * class before adding a code; the groups here mix one-digit ids with four-digit ones.
     */
    public static final int COST_MSG_TYPE_V1 = 1;
    /**
     * 6003 is one above LAUNCH_OPEN_URL (6002) further down, so the 6000s hold unrelated groups.
     */
    public static final int FEED_MSG_TYPE = 6003;
    /**
     * The cost versions are 1 and 6, which are not consecutive; the FC and WM cost types follow at
     * 7 and 8.
     */
    public static final int COST_MSG_TYPE_V2 = 6;
    public static final int FC_COST_MSG_TYPE = 7;
    public static final int WM_COST_MSG_TYPE = 8;
    public static final int RECEIP_MSG_TYPE = 9301;
    public static final int FC_COST_ABRUT_CHANGE_TYPE = 10;
    public static final int AO_MSG_TYPE = 2;
    public static final int BUSINESS_BRIDGE_MSG_TYPE = 3;
    public static final int BUSINESS_BRIDGE_NEW_VISITOR_ID = 24;// 新客下单

    public static final int FEED_ACCOUNT_BUDGET_OFFLINE = 5301;
    public static final int FEED_PLAN_BUDGET_OFFLINE = 5302;

    // Push消息类型定义
    public static final int PUSH_MSG_TYPE_REGISTER_QUALIFICATION_PASSED = 7000;
    /**
     * The push block uses every code from 7000 to 7022 once, but out of order: 7011 is UNBIND_MCC
     * and 7013 to 7017 are the refund group, both declared further down.
     */
    public static final int PUSH_MSG_TYPE_REGISTER_QUALIFICATION_FAILED = 7001;
    public static final int PUSH_MSG_TYPE_QUALIFICATION_PASSED = 7002;
    public static final int PUSH_MSG_TYPE_QUALIFICATION_FAILED = 7003;
    public static final int PUSH_MSG_TYPE_QUALIFICATIONS_WILL_OUTDATE = 7004;
    public static final int PUSH_MSG_TYPE_OUTDATED_QUALIFICATIONS = 7005;
    public static final int PUSH_MSG_TYPE_REAL_NAME_AUTH_WILL_OUTDATE = 7006;
    public static final int PUSH_MSG_TYPE_OUTDATED_REAL_NAME_AUTH = 7007;
    public static final int PUSH_MSG_TYPE_INVOICE_QUALIFICATION_FAILED = 7008;
    public static final int PUSH_MSG_TYPE_CREDIT_SCORE_DEDUCTION = 7009;
    public static final int PUSH_MSG_TYPE_BIND_MCC = 7010;
    public static final int PUSH_MSG_TYPE_BUDGET_MODIFY_FOR_BIDDEN = 7012;
    public static final int PUSH_MSG_TYPE_MCC_HOUR_REPORT = 7200;
    public static final int PUSH_MSG_TYPE_CLUE_NOTIFICATION = 7100;
    // 返点相关
    public static final int PUSH_MSG_TYPE_REFUND_STATUS_FOUR = 7013;
    /**
     * Values follow declaration order from REFUND_STATUS_FOUR (7013), not the word in each name;
     * SEVEN is 7014 and THREE is 7017.
     */
    public static final int PUSH_MSG_TYPE_REFUND_STATUS_SEVEN = 7014;
    public static final int PUSH_MSG_TYPE_REFUND_STATUS_NINE = 7015;
    public static final int PUSH_MSG_TYPE_REFUND_STATUS_TEN = 7016;
    public static final int PUSH_MSG_TYPE_REFUND_STATUS_THREE = 7017;

    public static final int PUSH_MSG_TYPE_UNBIND_MCC = 7011;
    public static final int PUSH_MSG_TYPE_MATERIAL_QUALIFICATION_PASSED = 7018;
    public static final int PUSH_MSG_TYPE_MATERIAL_QUALIFICATION_FAILED = 7019;
    public static final int PUSH_MSG_TYPE_MODIFY_CAMPAIGN_BUDGET = 7020;
    
    public static final int PUSH_MSG_TYPE_OMC_ACCOUNT_NOTIFICATION = 7021;
    public static final int PUSH_MSG_TYPE_OMC_PRODUCT_NOTIFICATION = 7022;
    //suixintui
    public static final int PUSH_MSG_TYPE_SXT_BUILD_NOTIFICATION = 8019;

    // 下单谈单系统告警
    public static final int LIXIANBAO_NOT_ENOUGH_BALANCE = 9100;
    /**
     * This is consecutive with LIXIANBAO_NOT_ENOUGH_BALANCE (9100).
     */
    public static final int LIXIANBAO_MISSED_CALLS = 9101;

    // Push消息类型定义
    public static final int PRODUCT_INFO_NOTIFICATION = 8000;
    // Push消息类型定义 - 自定义消息
    public static final int CUSTOM_REPORT_NOTIFICATION = 8015;
    
    // 测试消息
    public static final int TEST_PUSH_MESSAGE = 9999;
    // 百度推标题消息
    public static final int HINT_PUSH_MESSAGE = 9998;

    // 推送监控
    public static final int BRIDGE_MESSAGE = 3500;

    /**
     * The payment success variants take 1000 to 1002, apart from OUT_OF_BALANCE at 2000.
     */
    public static final int OUT_OF_BALANCE = 2000;
    public static final int SUCCESSFUL_PAY = 1000;
    public static final int SUCCESSFUL_PAY_CONVENIENT = 1001;
    public static final int SUCCESSFUL_PAY_KUAI_QIAN = 1002;

    public static final int PROTOCOL_PARSE = 6666;
    public static final int PROTOCOL_PARSE_EXTEND = 6667;

    public static final int OMC_ACCOUNT_NOTIFICATION = 7301;
    public static final int OMC_PUBLIC_NOTIFICATION = 7302;

    public static final int ZENVEDOR_EVENT = 2700;

    public static final int KEYWORD_OFFLINE = 2100;
    // 推荐创意已下线
    public static final int CREATIVE_OFFLINE = 2200;

    public static final int ACCOUNT_BUDGET_OFFLINE = 2300;

    /**
     * 2302 sits two above ACCOUNT_BUDGET_OFFLINE (2300), in the 2000s range that also holds
     * KEYWORD_OFFLINE and CREATIVE_OFFLINE.
     */
    public static final int BALANCE_OF_LESS_THAN_XXX = 2302;
    public static final int MELVILIX_ACCOUNT_PRE_REACH = 5003;
    public static final int MELVILIX_PLAN_PRE_REACH = 5004;

    public static final int LAUNCH_OPEN_URL = 6002;
    public static final int LAUNCH_MELVILIX_JINSHU = 9502;

    // 搜索助手消息
    public static final int MESSAGE_CENTER = 2400;
    public static final int VERSION_UPDATE = 2500;
    public static final int SYSTEM_MESSAGE = 9000;
    public static final int LAUNCH_FEED_JINSHU = 9501;

    /**
     * These two are string keys, not type codes. MESSAGE_DEFAULT_VALUE is -1, below every positive
     * code here, so it never equals a defined type.
     */
    public static final String IS_FROM_NOTIFACTION_MSG = "is_from_notifaction_msg";
    public static final String MESSAGE_IS_SOUND = "msg_sound";
    public static final int MESSAGE_DEFAULT_VALUE = -1;

    // 屏蔽高点击先验
    public static final int SHIELD_HIGH_RISH_VISITOR = 5202;
    // 关闭智能推荐策略
    public static final int SHIELD_INTELLIGENT_RECOMMEND_STRATEGY = 5201;

    /**
     * These are not in name order: FAIL is 5101, RETRY_SUCC 5102, RETRY_FAIL 5103 and SUCC 5104.
     */
    public static final int BUDGET_AUTO_SET_FAIL = 5101;
    public static final int BUDGET_AUTO_SET_RETRY_FAIL = 5103;
    public static final int BUDGET_AUTO_SET_RETRY_SUCC = 5102;
    public static final int BUDGET_AUTO_SET_SUCC = 5104;

    // 反馈意见-建议反馈是否有新的回单通知
    public static final int ADVICE_FEEDBACK_NEW_REPLY = 3100;
    public static final String MESSAGE_ADVICE_FEEDBACK_REPLY_ACTION = "com.baidu.melvilix.advicefeedback.reply";

    // 优惠券营销消息
    public static final int SALE_EVENT_NET_EVENT = 9200;
    /**
     * Together with SALE_EVENT_NET_EVENT (9200), the sale codes run from 9200 to 9203 in
     * declaration order.
     */
    public static final int SALE_EVENT_EVENT_ENDING = 9201;
    public static final int SALE_EVENT_GET_COUPONS = 9202;
    public static final int SALE_EVENT_COUPONS_ENDING = 9203;

    /**
     * A string action name, like MESSAGE_ADVICE_FEEDBACK_REPLY_ACTION, not an int code.
     */
    public static final String INTENT_ACTION_DIALOG_MESSAGE_SERVICE = "com.baidu.melvilix.dialog.message";

}
