/*
 * Request body that nests an OperationParam holding a KeyWord count and a list of Filters.
 * operationType defaults to 1 and source defaults to 212.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FcOptAdviceAddAllKeywordRequest implements INonProguard {
    public String adviceKey;
    public int operationType = 1;
    public int source = 212;
    public OperationParam operationParam;

    /**
     * Each Filter starts with field keyword and op like, so a caller only has to set values.
     */
    public static class Filter implements INonProguard {
        public String field = "keyword";
        public String op = "like";
        public List<String> values;
    }

    public static class KeyWord implements INonProguard {
        public int keyWordCount;
    }

    public static class OperationParam implements INonProguard {
        public KeyWord keyWord;
        public List<Filter> filters;
    }
}
