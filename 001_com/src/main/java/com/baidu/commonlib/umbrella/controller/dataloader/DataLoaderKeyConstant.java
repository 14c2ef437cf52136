/*
 * Fixed key strings for DataLoader.getData, which uses the key to look up and store values in the
 * memory cache.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

public class DataLoaderKeyConstant {
    /**
     * 广告单元列表接口key
     */
    public static final String WANG_MENG_GROUP_LIST_FIRST_PAGE = "wangmeng_group_list_first_page";
    /**
     * 推广计划地域接口key
     */
    public static final String DATACENTER_REGION_REPORT = "datacenter_region_report";
    /**
     * 广告创意Top50接口key
     */
    public static final String DATACENTER_MATERIAL_TOP50 = "datacenter_material_top50";
    /**
     * 通投计划列表key
     */
    public static final String WANG_MENG_PLAN_LIST_FIRST_PAGE = "wangmeng_plan_list_first_page";
    /**
     * 关键词列表key
     */
    public static final String KEYWORD_LIST = "keyword_list";
}
