/*
 * Base expansion request whose fields carry fixed defaults for entry message, addFrom and
 * platform, alongside paging, query mode and an optional nested filter; subclasses add their own
 * query lists.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;

import java.util.List;

public class KsExpansionRequest implements INonProguard {
    public String entryMessage = "kr_station";
    public int addFrom = 232;
    public String source;
    public int queryBy;
    public int pageNo;
    public int pageSize;
    public KeyWordRecommendFilter keyWordRecommendFilter;
    public String platform = "android";
    /**
     * Evaluated as each request object is built, using whatever context DataManager holds at that
     * moment.
     */
    public String version = ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());


    /**
     * Filter options nested in the request; the field stays null unless a caller sets it.
     */
    public static class KeyWordRecommendFilter implements INonProguard {
        public List<String> positiveWords;
        public List<String> fieldFilters;
        public boolean regionExtend;
        public String searchRegions;
        public boolean removeCampaignDuplicate;
        public List<String> keywordRecommendReasons;
        public int device;
        public boolean removeDuplicate;
    }
}
