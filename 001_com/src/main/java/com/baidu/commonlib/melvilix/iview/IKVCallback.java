package com.baidu.commonlib.melvilix.iview;

import android.content.Context;

/**
 * Callback of a key-value settings request (KVPresenter): the settings on success, the request
 * type and the long error code on failure.
 */
public interface IKVCallback {
    Context getApplicationContext();

    void onKVSuccess(int requestType, Object response);

    void onKVError(int requestType, long errorCode);
}
