/*
 * Campaign lookup request with an array of campaign ids and an int extended value; the array is
 * stored by reference, not copied.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetCampaignByCampaignIdRequest  {
    private long[] campaignIds;
    private int extended;
    
    public long[] getCampaignIds() {
        return campaignIds;
    }
    
    public int getExtended() {
        return extended;
    }
    
    public void setCampaignIds(long[] campaignIds) {
        this.campaignIds = campaignIds;
    }
    
    public void setExtended(int extended) {
        this.extended = extended;
    }
}
