/*
 * Constants for the rank-bid feature: time-range and sort codes, request paths under one
 * StrategyService, and status, unit-type and device codes.
 */
package com.baidu.melvilix.constant;

/**
 *	排名出价常量
 */

public class RankBidConstant {

	private RankBidConstant() {

	}

	/** 时间以及排序常量值 */
	public static final int TIME_SIZE = 4;               //时间
	/**
	 * TIME_SIZE above is 4, one past the last code here (3), so these codes can index an array of
	 * TIME_SIZE entries.
	 */
	public static final int RANKBID_TIME_TODAY = 0;
	public static final int RANKBID_TIME_YESTERDAY = 1;
	public static final int RANKBID_TIME_LAST7 = 2;
	public static final int RANKBID_TIME_LAST30 = 3;
	
	/**
	 * Sort codes also run 0 to 3 and overlap the time codes numerically, so a bare 2 could mean
	 * either LAST7 or CLICK.
	 */
	public static final int RANKBID_SORT_COST = 0;       //排序
	public static final int RANKBID_SORT_SHOW = 1;
	public static final int RANKBID_SORT_CLICK = 2;
	public static final int RANKBID_SORT_NAME = 3;

	public static final String RANKBID_TIME_KEY = "rankbidTime";
	public static final String RANKBID_DEVICE_KEY = "rankbidDevice";
	
	/**
	 * The three paths share the /json/sms/v3/StrategyService/ prefix and differ only in the method
	 * name.
	 */
	public static final String RANKBID_UNIT_TYPE = "/json/sms/v3/StrategyService/getStrategy";
	public static final String RANKBID_UNIT_WORD = "/json/sms/v3/StrategyService/getStrategyWord";
	public static final String RANKBID_UNIT_REPORT = "/json/sms/v3/StrategyService/getStrategyReport";
    public static final String VALID_DATA = "validData";

	/**结果码反馈*/
	public static final int RESULT_DELETE = 6;
	
	/**推广单元状态*/
	public static final int RANKBID_ACTIVE = 0;
	public static final int RANKBID_PAUSE = 1;
	
	/** 关键词status */
	public static final int RANKBID_FIRST = 0;
	/**
	 * Ranks count from 0: RANKBID_FIRST is 0, so third place is 2 and eighth is 7.
	 */
	public static final int RANKBID_SECOND = 1;
	public static final int RANKBID_THIRD = 2;
	public static final int RANKBID_FOURTH = 3;
	public static final int RANKBID_FIFTH = 4;
	public static final int RANKBID_SIXTH = 5;
	public static final int RANKBID_SEVENTH = 6;
	public static final int RANKBID_EIGHTH = 7;
	
	/** 关键词词单位类型 */
	public static final int RANKBID_UNIT_OF_TIME_MANY_DAYS = 0;
	public static final int RANKBID_UNIT_OF_TIME_ONE_DAY = 1;
	
	/** 关键词设备 */
	public static final int RANKBID_DEVICE_COMPUTER = 0;
	public static final int RANKBID_DEVICE_MOBILE = 1;
}
