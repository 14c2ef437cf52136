package com.baidu.datacenter.ui.activity;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;

import java.util.Map;

/**
 * Told by AccountDataFragment how a refresh of the given fragment/product is going, and handed
 * the per-product data it loaded.
 */
public interface DataRefreshListener {
    void notifyInRefesh(int fragmentID);

    void refeshFinished(int fragmentID);

    void refeshFailed(int fragmentID);

    void notifySubProductData(Map<Integer, ConsumeDataWithRatio> datas);
}
