/*
 * Generic callback: a typed result on success, an int error code on failure.
 */
package com.baidu.umbrella.iview;

public interface NetCallBack<T> {

    public void onReceivedData(T t);

    public void onReceivedDataFailed(int errorCode);
}
