/*
 * Target object for a div payload: data and kind strings plus a serviceId, which callers compare
 * against the string constants declared here.
 */
package com.baidu.zenvedor.bean;

/**
 * 用于将div 转成java 对象
 */
public class DivDefaultBean {


    /**
     * Service ids are strings, so compare them with equals rather than ==.
     */
    public  static final String RECEIPT = "11";

    public  static final String CONSULT = "12";
    public static final String SERVICE_ID_MSG_RECHARGE_18 = "18";
    public static final String SERVICE_ID_MSG_SETTING_20 = "20";
    public static final String SERVICE_ID_MSG_23 = "23";
    public static final String SERVICE_ID_YEAR_REVIEW_24 = "24";
    public static final String SERVICE_ID_HUMAN_SERVICE_PRE_25 = "25";
    public String data;
    public String kind;
    // 服务 id 作为服务的标记
    public String serviceId;

}
