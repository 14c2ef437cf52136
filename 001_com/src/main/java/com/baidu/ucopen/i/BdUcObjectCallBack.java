package com.baidu.ucopen.i;

/**
 * Result of a UC SDK call that answers with an object.
 */
public interface BdUcObjectCallBack<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, Exception e);
}
