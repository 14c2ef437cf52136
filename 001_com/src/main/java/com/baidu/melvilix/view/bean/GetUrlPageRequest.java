/*
 * A page list request whose constructor sets fixed defaults for the filter, paging and platforms.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class GetUrlPageRequest implements INonProguard {
    public SearchFields searchFields;
    public int showType = 0;
    public List<Integer> pageLimit;
    /**
     * Defaults to 500, the same number the constructor places as the upper value in pageLimit.
     */
    public int limit = 500;
    public boolean queryThumbnail = true;
    public List<Integer> platformIds;


    public GetUrlPageRequest() {
        searchFields = new SearchFields();
        // Excludes product app id 5 by default; pageName stays null until it is set.
        searchFields.productAppIdNotIn = new ArrayList<>();
        searchFields.productAppIdNotIn.add(5);
        pageLimit = new ArrayList<>();
        // pageLimit becomes [0, 500], and below it platformIds becomes [1, 3].
        pageLimit.add(0);
        pageLimit.add(500);
        platformIds = new ArrayList<>();
        platformIds.add(1);
        platformIds.add(3);
    }

    public static class SearchFields implements INonProguard{
        public List<Integer> productAppIdNotIn;
        public String pageName;
    }
}
