package com.baidu.businessbridge.utils;

/**
 * 资源工具包
 */
public class Resource {

    /*----大图菜单---------------------------------------------------*/

    /**
     * 调试
     */
    public static final int MENU_ITEM_DEBUG = 1;

    /*----快递小图---------------------------------------------------*/

    /**
     * 表情
     */
    public static final int MENU_ITEM_EXPRESS_FACE = 1000;

    /**
     * 自然语言
     */
    public static final int MENU_ITEM_EXPRESS_NATURE = 2000;

    /**
     * 日常用品
     */
    public static final int MENU_ITEM_EXPRESS_DAILYGOODS = 3000;

    /**
     * 物体
     */
    public static final int MENU_ITEM_EXPRESS_OBJECT = 4000;

    /**
     * 符号
     */
    public static final int MENU_ITEM_EXPRESS_SIGN = 5000;
    
    /**
     * 十六进制
     */
    public static final int MENU_HEXADEMICAL = 1000;

}
