/*
 * Callback pair: one receives the data, the other a numeric error.
 */
package com.baidu.commonlib.umbrella.iview;

/**
 * 网络请求/返回监听；
 * 
 */
public interface NetCallBack<T> {
    void onReceivedData(T object);

    void onReceivedDataFailed(long errno);
}
