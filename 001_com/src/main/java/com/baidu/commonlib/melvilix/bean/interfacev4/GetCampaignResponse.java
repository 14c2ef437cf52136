package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 查询计划响应
 */
public class GetCampaignResponse {

    /**
     * 推广计划 datas
     */
    public CampaignType[] data;
}
