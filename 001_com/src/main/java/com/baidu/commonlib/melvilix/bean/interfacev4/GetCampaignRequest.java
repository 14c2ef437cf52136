package com.baidu.commonlib.melvilix.bean.interfacev4;

/**
 * 查询计划请求
 */
public class GetCampaignRequest {

    /**
     * 需要返回的计划字段列表
     */
    private String[] campaignFields;

    /**
     * 计划ID列表
     */
    private Long[]   campaignIds;

    /**
     * 投放类型
     */
    private int      mobileExtend;

    /**
     * @return the campaignFields
     */
    public String[] getCampaignFields() {
        return campaignFields;
    }

    /**
     * @return the campaignIds
     */
    public Long[] getCampaignIds() {
        return campaignIds;
    }

    /**
     * mobileExtend is a primitive int, so it reads 0 until set and cannot be left null like the
     * arrays.
     */
    public int getMobileExtend() {
        return mobileExtend;
    }

    /**
     * @param campaignFields
     *            the campaignFields to set
     */
    public void setCampaignFields(String[] campaignFields) {
        this.campaignFields = campaignFields;
    }

    /**
     * @param campaignIds
     *            the campaignIds to set
     */
    public void setCampaignIds(Long[] campaignIds) {
        // Stores the caller's array itself, not a copy.
        this.campaignIds = campaignIds;
    }

    public void setMobileExtend(int mobileExtend) {
        this.mobileExtend = mobileExtend;
    }

}
