/*
 * String keys for DataLoader.getData. DataLoader uses the key given there to read and write the
 * memory cache, so each kind of data needs its own distinct value.
 */
package com.baidu.umbrella.controller.dataloader;

public class DataLoaderKeyConstant {
    
    //最新关键词列表
    public static final String KEYWORD_LIST = "keyword_list";
    
    //旺盟推广组首页数据
    public static final String WANG_MENG_GROUP_LIST_FIRST_PAGE = "wangmeng_group_list_first_page";
    //旺盟推广计划首页数据
    public static final String WANG_MENG_PLAN_LIST_FIRST_PAGE = "wangmeng_plan_list_first_page";
    //数据中心地域数据
    public static final String DATACENTER_REGION_REPORT = "datacenter_region_report";
    //【数据中心】账户点击率和转化率top50
    public static final String DATACENTER_MATERIAL_TOP50 = "datacenter_material_top50";
    
}
