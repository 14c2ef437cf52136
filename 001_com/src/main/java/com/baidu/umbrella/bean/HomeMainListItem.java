/*
 * One row of the home list. itemId picks which of the fixed row kinds it is, and itemData carries
 * that row's payload as a plain Object, which the consumer must cast to match the id.
 */
package com.baidu.umbrella.bean;

public class HomeMainListItem {
	public static final int HOME_LIST_BALANCE_ID = 0;
	public static final int HOME_LIST_TIP_ID = 1;
	public static final int HOME_LIST_NOTICE_ID = 2;
	public static final int HOME_LIST_PRODUCT_TAB_ID = 3;
	public static final int HOME_LIST_TODAY_DATA_ID = 4;
	public static final int HOME_LIST_CLUE_ID = 5;
	public static final int HOME_LIST_BANNER_ID = 6;
	public static final int HOME_LIST_PLAN_OVERVIEW_ID = 7;
	public static final int HOME_LIST_ADVICE_ID = 8;
	public static final int HOME_LIST_MORE_SERVICE_ID = 9;
	public static final int HOME_LIST_BALANCE_BOTTOM_SHAPE_ID = 10;
	public static final int HOME_LIST_EDU_ID = 11;
	public static final int HOME_LIST_FC_TASK_HUB_ID = 12;
	public static final int HOME_LIST_FC_SXT_PROJECT_ID = 13;


	public int itemId = -1;
	/**
	 * The constructor does not set this, so it stays 0 unless assigned afterwards.
	 */
	public int tabIndex = 0;
	public Object itemData = null;

	public HomeMainListItem(int id, Object data) {
		itemId = id;
		itemData = data;
	}
}
