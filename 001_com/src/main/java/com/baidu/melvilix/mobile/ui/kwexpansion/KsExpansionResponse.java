package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.INoProguard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsExpansionResponse implements INoProguard {
    public HashMap<String, Object> expand;
    public List<Data> data;

    public static class Data implements INoProguard {
        public int totalCount;
        public List<Map<String, Object>> keywordRecommendItems;
        public String logId;
    }
}
