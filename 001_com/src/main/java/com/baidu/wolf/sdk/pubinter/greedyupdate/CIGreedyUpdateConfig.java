package com.baidu.wolf.sdk.pubinter.greedyupdate;

import android.content.Context;

public interface CIGreedyUpdateConfig {

    /**
     * @param identity   the plugin's product id, above 10000
     * @param package_id the plugin's package name
     */
    CIGreedyUpdateConfig addProductId(int identity, String package_id);

    CIGreedyUpdateConfig setWolfKey(String wolfKey);

    CIGreedyUpdateConfig setContext(Context context);
}
