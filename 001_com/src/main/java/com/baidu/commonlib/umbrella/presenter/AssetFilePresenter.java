/*
 * Reads a named asset file on a background thread through AssetFileThreadTask and relays the
 * result, cast to T, to an optional NetCallBack.
 */
package com.baidu.commonlib.umbrella.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.AssetFileThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class AssetFilePresenter<T> extends UmbrellaBasePresent {

    private NetCallBack<T> callBack;
    /**
     * Request id handed to the task; the handlers ignore it.
     */
    private static final int ACTION = 1;

    public AssetFilePresenter(NetCallBack<T> callBack){
        this.callBack = callBack;
    }

    @Override
    public void onError(int requestId, ResHeader header) {
        super.onError(requestId, header);
        // Reports a fixed -3 whatever the header holds.
        if (callBack != null)
            callBack.onReceivedDataFailed(-3);
    }

    @Override
    public void onIOException(int requestId, long respondErrorCode) {
        super.onIOException(requestId, respondErrorCode);
        if (callBack != null)
            callBack.onReceivedDataFailed(respondErrorCode);
    }

    @Override
    public void onSuccess(int requestId, Object obj) {
        super.onSuccess(requestId, obj);
        // The cast to T is unchecked under erasure, so a mismatched type fails only where the
        // callback uses the value, not here.
        if (callBack != null)
            callBack.onReceivedData((T)obj);
    }

    public void readAssetFile(String fileName){
        IThreadTask task = new AssetFileThreadTask(fileName,this,ACTION);
        ThreadManager.runOnNewThread(task);
    }

}
