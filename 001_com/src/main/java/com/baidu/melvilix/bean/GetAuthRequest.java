package com.baidu.melvilix.bean;

/**
 * 获取指定权限类型的权限状态
 *
 */

public class GetAuthRequest {

    /**
     * 查询登录状态
     */
    public static final int LOGIN = 0;

    /**
     * 查看对应授权登录情况
     */
    public static final int CANCEL = 1;

    /**
     * 授权信息
     * auth_bd_union            百度推广联盟						0:未授权, 1:授权
     * auth_wd                  网盟定向扩词功能					   0:未授权, 1:授权
     * auth_pair                网盟词包联想功能					   0:未授权, 1:授权
     * auth_pair_click          网盟点击指数功能					   0:未授权, 1:授权
     * auth_time_period_report  网盟分时报告功能					   0:未授权, 1:授权
     * auth_ro_region_report    网盟地域报告功能					   0:未授权, 1:授权
     * auth_offline_roi_report  开户一年以上的用户可以对应网盟ROI功能   0:未授权, 1:授权
     * auth_more_mobile_plan    通投功能. 接入移动端3.0以上的客户才有   0:未授权, 1:授权
     * auth_for_import          导入功能
     * override_cpc             开户一年的用户可以对应网盟选择最低出价   0:未授权, 1:授权
     */
    public String authNames[];
}
