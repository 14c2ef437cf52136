/*
 * Request that nests OperationParam, then KeyWord, then a list of Items. Each Item names a word
 * with a reason code and text. operationType defaults to 23 and source defaults to 212.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested class is also Serializable, so the whole object tree can be serialized in one pass.
 */
public class FcOptAdviceAddKeywordNoRecommendRequest implements INonProguard, Serializable {
    public String adviceKey;
    public int operationType = 23;
    public int source = 212;
    public OperationParam operationParam;

    public static class OperationParam implements INonProguard, Serializable {
        public KeyWord keyWord;
    }

    public static class KeyWord implements INonProguard, Serializable {
        public List<Item> items;
    }

    public static class Item implements INonProguard, Serializable {
        public long wordId;
        public String keyword;
        public String reasonCode;
        public String reasonText;
    }
}
