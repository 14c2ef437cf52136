/*
 * Maps DataLoader results onto an ApiRequestListener for one action. Every Integer is an IO error
 * code, and success wraps the data with its srcID. Because DataLoader may deliver twice, onSuccess
 * may fire once for cache or local data and again for network data.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

/**
 * 凤巢数据的通用返回结果监听
 */

public class MelvilixDataLoaderListener implements IDataLoaderResultListener {

    private int action;
    private ApiRequestListener handler;

    public MelvilixDataLoaderListener(ApiRequestListener handler, int action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onGetData(Object data, int srcID) {
        if ((handler instanceof BaseFragmentPresenter)
                && ((BaseFragmentPresenter) handler).isActivityNull()) {
            return;
        }

        if (data == null) {
            handler.onIOException(action, -3L);
        } else if (data instanceof Integer) {
            handler.onIOException(action, ((Integer) data).intValue());
        } else if (data instanceof ResHeader) {
            handler.onError(action, (ResHeader) data);
        } else if (data instanceof Boolean && !((Boolean) data).booleanValue()) {
            // 网络返回错误，但是没有网络错误原因。确保被调用
            handler.onIOException(action, -6L);
        } else {
            // The srcID lets the caller tell cache, local and network results apart.
            handler.onSuccess(action, new DataLoaderResult(data, srcID));
        }
    }

}
