/*
 * Alongside a status int and untyped errors, data nests references, and each reference is a list
 * of level entries.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetBidReferenceResponse implements INonProguard {
    public List<Object> errors;
    public int status;

    public List<Data> data;

    public static class Data implements INonProguard {
        public List<Reference> references;
    }

    public static class Reference implements INonProguard {
        public List<LevelData> levelDataList;
    }

    /**
     * Each level pairs a bid quantile rank with its bid value, both stored as doubles.
     */
    public static class LevelData implements INonProguard {
        public double bidQuantileRank;
        public double bidQuantileValue;
    }
}
