/*
 * Turns DataLoader results into ApiRequestListener calls for one action. null becomes
 * onIOException -3, an Integer becomes an IO error carrying that code, a ResHeader goes to
 * onError, Boolean false becomes onIOException -6, and anything else goes to onSuccess as the raw
 * object.
 */
package com.baidu.umbrella.controller.dataloader;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

/**
 * Like MelvilixDataLoaderListener, but success passes the raw result without its source id, and
 * one action accepts an Integer as success.
 */
public class MaterielsDataLoaderListener implements IDataLoaderResultListener{
    /**
     * 修改物料数据成功id
     */
    private static final int MATERIEL_LIST_UPDATE_SUCCESS = 140;

    private AsyncTaskController.ApiRequestListener handler;

    private int action;

    public MaterielsDataLoaderListener(AsyncTaskController.ApiRequestListener handler, int action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onGetData(Object result, int srcID) {
        // Results are dropped when the handler is a BaseFragmentPresenter whose activity is null;
        // a handler of any other type always gets the call. DataLoader may call this once per
        // source, so a cache hit followed by a network refresh gives two onSuccess calls.
        if (!(handler instanceof BaseFragmentPresenter) || !((BaseFragmentPresenter) handler).isActivityNull()){
            // DataLoader sends null when no source found data or the key was null.
            if (result == null) {
                // 网络请求失败没有获取到数据
                handler.onIOException(action, -3);
            } else {
                // Example: an Integer 5 goes to onSuccess for action 140, but to
                // onIOException(action, 5) for any other action.
                if (result instanceof Integer) {
                    if (action == MATERIEL_LIST_UPDATE_SUCCESS) {
                        handler.onSuccess(action, result);
                        return;
                    }
                    // 数据类型错误,没有获取到结果,网络异常或者返回403等
                    handler.onIOException(action, (Integer) result);
                    return;
                } else if (result instanceof ResHeader) {
                    // 解析错误返回header错误码时
                    handler.onError(action, (ResHeader) result);
                    return;
                } else if (result instanceof Boolean && !((Boolean) result)){
                    handler.onIOException(action, -6);
                    return;
                }
                // 请求成功,进行数据处理
                handler.onSuccess(action, result);
            }
        }
    }
}
