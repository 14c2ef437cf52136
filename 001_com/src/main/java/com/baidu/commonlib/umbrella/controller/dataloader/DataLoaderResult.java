/*
 * Immutable pair of a loaded value and its source ID (1 cache, 2 local, 3 net, 0 none).
 * MelvilixDataLoaderListener builds it for onSuccess.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

/**
 * 通用数据loader的返回结果
 */

public class DataLoaderResult {

    private Object data;
    private int srcID;

    public DataLoaderResult(Object data, int srcID) {
        this.data = data;
        this.srcID = srcID;
    }

    public Object getData() {
        return data;
    }

    public int getSrcID() {
        return srcID;
    }


}
