/*
 * Request for all campaigns; it has no fields, only an empty constructor.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetAllCampaignRequest  {
    
    public GetAllCampaignRequest() {
    }

}
