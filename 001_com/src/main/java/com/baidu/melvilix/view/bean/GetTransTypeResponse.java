/*
 * Asset types each carry an int code and a list of trans asset infos. Each info holds trans type
 * and cv source lists, a name, a trace flag and a map of trace type configs.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetTransTypeResponse implements INonProguard {
    public List<Data> data;

    /**
     * Every nested type here is Serializable, so a Data can be serialised together with its whole
     * tree.
     */
    public static class Data implements INonProguard, Serializable {
        public List<AssetType> assetTypes;
    }

    public static class AssetType implements INonProguard, Serializable {
        public List<TransAssetInfo> transAssetInfoList;
        public int assetType;
    }

    public static class TransAssetInfo implements INonProguard, Serializable {
        public List<Integer> transType;
        public List<Integer> cvSource;
        public int traceFlag; //是否开通受理工单和电话回访
        public String transName;
        /**
         * Maps a string key to a config, and each config holds just one int flag.
         */
        public Map<String, TraceTypeConfig> traceTypeConfig;
        public long transAssetId;
        /**
         * assetType appears here as well as on the enclosing AssetType, and nothing here keeps the
         * two equal.
         */
        public int assetType;


    }

    public static class TraceTypeConfig implements INonProguard, Serializable {
        public int receiveConv7DaysFlag;
    }
}
