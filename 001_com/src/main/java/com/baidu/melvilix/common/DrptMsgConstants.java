/*
 * Gathers the push-message constants: intent action and extra names, the message kind codes, the
 * per-event type codes in the thousands, and a matching small _ID for most events, paired by name,
 * such as OUT_OF_BALANCE 2000 with OUT_OF_BALANCE_ID 2.
 */
package com.baidu.melvilix.common;

public class DrptMsgConstants {
	
	public static final String MESSAGE_ADVICE_FEEDBACK_REPLY_ACTION = "com.baidu.melvilix.advicefeedback.reply";
	
	public static final String MESSAGE_IS_SOUND = "msg_sound";
	
    public static final String INTENT_ACTION_DIALOG_MESSAGE_SERVICE = "com.baidu.melvilix.dialog.message";
  //服务启动从后台切换至前台
	public static final String IS_FROM_NOTIFACTION_MSG = "is_from_notifaction_msg";
	
	/**
	 * -1 sits outside every code defined here, so it can mark a missing value without clashing.
	 */
	public static final int MESSAGE_DEFAULT_VALUE = -1;
	
	/**
	 * 9999 has no _ID counterpart, unlike most event codes.
	 */
	public static final int TEST_PUSH_MESSAGE = 9999; //测试推出消息
	
	public static final int OUT_OF_BALANCE = 2000; //余额不足
	public static final int SUCCESSFUL_PAY = 1000; //成功充值
	public static final int SUCCESSFUL_PAY_CONVENIENT = 1001; //便民充值
	public static final int SUCCESSFUL_PAY_KUAI_QIAN = 1002; //快钱充值
	
	/**
	 * These kind codes, 1 to 10, overlap the _ID range, e.g. AO_MSG_TYPE and OUT_OF_BALANCE_ID are
	 * both 2, so a value alone does not tell which family it comes from.
	 */
	public static final int COST_MSG_TYPE_V1 = 1; //成本消息（phone/pad）
	/**
	 * Phone/pad cost messages have two codes, 1 and 6, so matching only one of them misses the
	 * other.
	 */
	public static final int COST_MSG_TYPE_V2 = 6; //成本消息（phone/pad）
	public static final int FC_COST_MSG_TYPE = 7; //成本消息（百万中小企业）
	public static final int ACCOUNT_MSG_TYPE = 5; //账户消息（百万中小企业）
	public static final int WM_COST_MSG_TYPE = 8; //成本消息（网盟版）
	
	public static final int AO_MSG_TYPE = 2; //优化消息（phone/pad）
	public static final int FC_COST_ABRUT_CHANGE_TYPE = 10; //成本异动消息（百万中小企业）
	public static final int BUSINESS_BRIDGE_MSG_TYPE = 3; //百度推广业务通桥接消息（ 键值对）
	
	/**
	 * 9000 lies in the same thousand block as the 9100, 9200 and 9999 codes, so a range check by
	 * thousand cannot separate them.
	 */
	public static final int SYSTEM_MESSAGE = 9000; //系统消息
	
	public static final int AO_MESSAGE_CORE_WORD = 4001; //用户下了一些核心词
	public static final int PLAN_OFFLINE = 5000; //手机计划下线
	
	//成本异动消息,百万中小企业
	public static final int MELVILIX_COST_UP_RUSH = 5001; //(百万中小企业)成本异动消息(上冲)
	/**
	 * Each event family uses its own block: 5001 to 5004 here, 8001 to 8003 for the WANGMENG
	 * group, and the 9100s and 9200s below.
	 */
	public static final int MELVILIX_COST_DOWN_RUSH = 5002; //(百万中小企业)成本异动消息(下冲)
	public static final int MELVILIX_ACCOUNT_PRE_REACH = 5003; //(百万中小企业)账户日预算即将达上限
	public static final int MELVILIX_PLAN_PRE_REACH = 5004; //(百万中小企业)计划预算即将达上限
	
	//网盟消息
	public static final int WANGMENG_COST_UP_RUSH = 8001; //(网盟)成本异动消息(上冲)
	public static final int WANGMENG_COST_DOWN_RUSH = 8002; //(网盟)成本异动消息(下冲)
	public static final int WANGMENG_PLAN_OFFLINE = 8003; //(网盟)计划下线
	
	//业务通消息
	public static final int BRIDGE_MESSAGE = 3000; //【桥接消息】消息从跳转url中取出来
	public static final int LAUNCH_SUB_APP = 6000; //拉起子frangment
	public static final int LAUNCH_WEB_APP = 6001; //拉起母app内的webview
	
	//利息宝
	public static final int LIXIANBAO_NOT_ENOUGH_BALANCE = 9100; //【利息宝】您的利息宝账户中可用于转入余额宝或购买定期的余额不足2000元，建议您及时转入余额宝或者购买定期，让您的金额继续升值吧。
	public static final int LIXIANBAO_MISSED_CALLS = 9101; //【利息宝】您在百度推广利息宝错过了xx笔交易账户，请您回到百度推广及时处理。
	
	//分享赢现金
	public static final int SALE_EVENT_NET_EVENT = 9200; //活动提前通知
	public static final int SALE_EVENT_EVENT_ENDING = 9201; //活动即将结束
	public static final int SALE_EVENT_GET_COUPONS = 9202; //获得现金
	public static final int SALE_EVENT_COUPONS_ENDING = 9203; //现金即将过期
	
	//SUBMENU ID
	public static final int OUT_OF_BALANCE_ID = 2;
	/**
	 * All _ID values are distinct and run from 1 to 33 with 4 unused, so an id names one event.
	 */
	public static final int BRIDGE_MESSAGE_ID = 3;
	public static final int SUCCESSFUL_PAY_ID = 1;
	/**
	 * BUSINESS_BRIDGE_NEW_VISITOR_ID has no event code constant here.
	 */
	public static final int BUSINESS_BRIDGE_NEW_VISITOR_ID = 24;
	public static final int AO_MESSAGE_CORE_WORD_ID = 5;
	public static final int PLAN_OFFLINE_ID = 6;
	/**
	 * This block mixes event codes in the 2000s and 3000s with their _ID values, each code placed
	 * next to its id.
	 */
	public static final int KEYWORD_OFFLINE = 2100; //子账户（计划）级别，关键词下线，会提醒关键词下线
	public static final int KEYWORD_OFFLINE_ID = 7; //每天每个账户只提醒一次  24小时内收到一次变下线的须按照优先级替换掉
	public static final int CREATIVE_OFFLINE = 2200; //子账户（计划）级别，创意下线，会提醒创意下线
	public static final int CREATIVE_OFFLINE_ID = 8; //每天每个账户只提醒一次
	public static final int ACCOUNT_BUDGET_OFFLINE = 2300; //子账户（计划）级别，日预算下限，会提醒余额不足
	public static final int ACCOUNT_BUDGET_OFFLINE_ID = 9; //每天每个账户只提醒一次
	public static final int ACCOUNT_CONSUME_XXX_ID = 10; //每天每个账户只提醒一次
	
	public static final int LAUNCH_SUB_APP_ID = 20;
	public static final int LAUNCH_WEB_APP_ID = 21;
	public static final int MESSAGE_CENTER = 2400; //入口要增加未读消息BixiId提醒会看已读未读消息页面（消息列表，消息详情）
	public static final int MESSAGE_CENTER_ID = 11;
	public static final int ACCOUNT_CONSUME_XXX = 2301; //账户当日消费达到实时消费的90%要扣10元（从来就没有提醒过）
	public static final int BALANCE_OF_LESS_THAN_XXX = 2302; //子账户（计划）级别，日预算下线，会提醒余额不足
	public static final int BALANCE_OF_LESS_THAN_XXX_ID = 12; 
	public static final int VERSION_UPDATE = 2500; //更新提醒
	public static final int VERSION_UPDATE_ID = 13; 
	public static final int SYSTEM_MESSAGE_ID = 14;
	public static final int SUCCESSFUL_PAY_CONVENIENT_ID = 15;
	public static final int ADVICE_FEEDBACK_NEW_REPLY = 3100; //意见反馈收到新的回复
	public static final int ADVICE_FEEDBACK_NEW_REPLY_ID = 16;
	
	//百万中小企业
	public static final int MELVILIX_COST_UP_RUSH_ID = 27;
	public static final int MELVILIX_COST_DOWN_RUSH_ID = 28;
	public static final int MELVILIX_ACCOUNT_PRE_REACH_ID = 25;
	public static final int MELVILIX_PLAN_PRE_REACH_ID = 26;
	public static final int SUCCESSFUL_PAY_KUAI_QIAN_ID = 29;
	
	//网盟
	public static final int WANGMENG_COST_UP_RUSH_ID = 17;
	public static final int WANGMENG_COST_DOWN_RUSH_ID = 18;
	public static final int WANGMENG_PLAN_OFFLINE_ID = 19;
	
	//利息宝
	public static final int LIXIANBAO_NOT_ENOUGH_BALANCE_ID = 22;
	public static final int LIXIANBAO_MISSED_CALLS_ID = 23;
	
	//分享赢现金
	public static final int SALE_EVENT_NET_EVENT_ID = 30;
	public static final int SALE_EVENT_EVENT_ENDING_ID = 31;
	public static final int SALE_EVENT_GET_COUPONS_ID = 32;
	public static final int SALE_EVENT_COUPONS_ENDING_ID = 33;
}
