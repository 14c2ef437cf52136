/*
 * Response wrapper: an expand map plus a list of Data entries, each giving a total count, a log id
 * and recommended keyword rows as untyped maps.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsExpansionResponse implements INonProguard {
    public HashMap<String, Object> expand;
    public List<Data> data;

    public static class Data implements INonProguard {
        public int totalCount;
        public List<Map<String, Object>> keywordRecommendItems;
        public String logId;
    }
}
