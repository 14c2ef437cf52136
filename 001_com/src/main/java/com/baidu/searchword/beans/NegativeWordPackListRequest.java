/*
 * Builds the body for fetching negative-word packs: it inherits platform and version, then sets
 * sort, type, paging and owner id defaults at construction, all public so callers can change them
 * before sending.
 */
package com.baidu.searchword.beans;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;

public class NegativeWordPackListRequest extends SearchWordBaseRequest {
    public static final int NUM = 50;

    public String orderBy = "bindCampaignCount"; // 排序字段
    public String[] shareRepertoryFields = new String[]{"shareRepertoryType", "shareRepertoryName",
            "shareRepertoryId", "bindCampaignNames", "bindCampaignCount", "bindCampaignIds", "negativeWords",
            "exactNegativeWords", "negativeWordIds", "exactNegativeWordIds", "negativeWordCount"}; // 返回的字段
    public int shareRepertoryType = 2; //2：否定词包
    public boolean desc = true; // 是否倒序
    public int idType = 2; // 2：账户ID
    public int[] limit = new int[]{0, NUM};
    /**
     * Uses the main account UCID when no target user name is set, otherwise the sub-account UCID;
     * the choice is fixed at construction.
     */
    public long[] ids = new long[]{TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ?
            DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid()};
}
