/*
 * Maps DataLoader results onto an ApiRequestListener for one action. Null, Integer, ResHeader and
 * false become error callbacks, and anything else reaches onSuccess as the raw data.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

/**
 * 物料数据的通用返回结果监听
 */

public class MaterielsDataLoaderListener implements IDataLoaderResultListener {

    private int action;
    private ApiRequestListener handler;

    public MaterielsDataLoaderListener(ApiRequestListener handler, int action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onGetData(Object data, int srcID) {
        // Results for a presenter whose activity is gone are dropped without any callback.
        if ((handler instanceof BaseFragmentPresenter)
                && ((BaseFragmentPresenter) handler).isActivityNull()) {
            return;
        }

        if (data == null) {
            // -3 marks the case where no data was found.
            handler.onIOException(action, -3L);
        } else if (data instanceof Integer) {
            // action 140 把整数结果当作成功数据返回
            if (action != Constants.ACTION_GET_MIN_MESSAGE_ID) {
                // For any other action an Integer is an error code; for example, 5 becomes
                // onIOException(action, 5).
                handler.onIOException(action, ((Integer) data).intValue());
            } else {
                handler.onSuccess(action, data);
            }
        } else if (data instanceof ResHeader) {
            handler.onError(action, (ResHeader) data);
        } else if (data instanceof Boolean && !(Boolean) data) {
            // 网络返回错误，但是没有网络错误原因。确保被调用
            handler.onIOException(action, -6L);
        } else {
            // Unlike MelvilixDataLoaderListener, the raw data is passed without its source ID.
            handler.onSuccess(action, data);
        }

    }

}
