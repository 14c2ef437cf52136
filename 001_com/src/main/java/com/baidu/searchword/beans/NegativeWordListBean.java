/*
 * Serializable record for one shared negative-word pack, carried by the list and update responses;
 * its eleven public field names are the same names the list request asks for in
 * shareRepertoryFields.
 */
package com.baidu.searchword.beans;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class NegativeWordListBean implements Serializable, INonProguard {
    public int shareRepertoryType;
    public String shareRepertoryName;
    public long shareRepertoryId;
    public String[] bindCampaignNames;
    public int bindCampaignCount;
    public long[] bindCampaignIds;
    public List<String> negativeWords;
    public List<String> exactNegativeWords;
    public long[] negativeWordIds;
    public long[] exactNegativeWordIds;
    public int negativeWordCount;
}
