/*
 * Callbacks that a sale-event list screen receives when its data request succeeds, fails or
 * throws.
 */
package com.baidu.commonlib.onesite.iview;

public interface ISaleEventListFragment {
    /**
     * 数据请求成功后回调
     */
    void onDataLoaded();

    /**
     * 数据请求失败后回调
     */
    void onDataLoadFailed();

    /**
     * 数据请求异常时回调
     */
    void onLoadException();
}
