/*
 * The data callback also gets the ResHeader, while a failure reports only a long error number.
 */
package com.baidu.commonlib.umbrella.iview;

import com.baidu.commonlib.melvilix.bean.ResHeader;

/**
 * 网络请求/返回监听；
 * 
 */
public interface NetNewCallBack<T> {

    void onReceivedData(T object, ResHeader resHeader);

    void onReceivedDataFailed(long errno);
}
