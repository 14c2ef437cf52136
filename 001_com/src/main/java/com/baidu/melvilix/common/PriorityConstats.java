/*
 * Integer priorities attached to network requests, one per request, numbered 1 to 12 with no
 * repeats.
 */
package com.baidu.melvilix.common;

/**
 * 请求的优先级常量
 * 
 */
public class PriorityConstats {
    //  HomeMainFragment中的请求优先级
	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_GET_APPLIST = 1;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_ACCOUNT_INFO = 2;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_FC_REPORT = 3;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_WM_REPORT = 4;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_GET_ICONS = 5;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_IS_BRIDGE_USER = 6;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_GET_ADS = 7;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_GET_MESSAGE_CENTER = 8;

	public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_GET_SALES_INFO= 9;

    public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_GET_FEEDBACK = 10;

   //UMBRELLAMAIN
    public static final int PRIORITY_REQUEST_UMBRELLA_MAIN_ACTIVITY_GET_BANK_COLLECTION_INFO = 11;

   /**
    * Named like the home-fragment requests but numbered 12, after the umbrella activity's 11;
    * giving a new constant an unused number keeps every value distinct.
    */
   public static final int PRIORITY_REQUEST_HOME_MAIN_FRAGMENT_ACCOUNT_TYPE = 12;

}
