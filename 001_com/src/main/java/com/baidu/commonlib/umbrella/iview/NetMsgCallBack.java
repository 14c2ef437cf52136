/*
 * Adds a callback carrying an error message string with its error number.
 */
package com.baidu.commonlib.umbrella.iview;

/**
 * 网络请求/返回监听；
 * 
 */
public interface NetMsgCallBack<T> extends NetCallBack<T> {

    void onReceivedDataError(String errmsg, long errno);
}
