package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * UpdateCampaign method 响应
 */
public class UpdateCampaignResponse {

    /**
     * 更新推广计划后返回的值
     */
    public CampaignType[] data;
}
