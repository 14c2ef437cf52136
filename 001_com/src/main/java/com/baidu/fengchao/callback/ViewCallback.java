package com.baidu.fengchao.callback;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.melvilix.bean.ResHeader;

/**
 * What the old shell's presenters call on their screen: texts and toasts, a request's result or
 * failure, the way back to login, and the steps of an app update (check, download, install).
 */
public interface ViewCallback {

    String getStringRes(int strId);

    void showMessageRes(int strId);

    void showToast(String content);

    void handleResult(int requestCode, Object result);

    void handleFailures(int requestCode, ResHeader resHeader);

    /** A request that ended with the error code: the screen shows what it means. */
    void forwardRequest(int requestCode, int errorCode);

    void gotoLogin();

    void onUpdateResponse(int requestCode, UpdateSoftResponse result);

    void showUpdateWaiting();

    /** Download progress: 0 started (arg1 = size), 2 progress (arg1 = bytes), 1 done, 3 failed. */
    void sendHandlerMessage(int what, int arg1);

    void installApk(String apkPath);

    void dismissLoading();

    String getApkPath(Context context);

    void dismissDialogs();
}
