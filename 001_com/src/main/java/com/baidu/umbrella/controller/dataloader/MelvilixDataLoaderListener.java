/*
 * Maps each DataLoader result for one action onto an ApiRequestListener, checked in order. null
 * becomes onIOException -3, an Integer becomes onIOException with that value as its code, a
 * ResHeader goes to onError, and Boolean false becomes onIOException -6. Anything else goes to
 * onSuccess, wrapped with its source id in a DataLoaderResult.
 */
package com.baidu.umbrella.controller.dataloader;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

public class MelvilixDataLoaderListener implements IDataLoaderResultListener {

    private AsyncTaskController.ApiRequestListener handler;

    private int action;

    public MelvilixDataLoaderListener(AsyncTaskController.ApiRequestListener handler, int action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public void onGetData(Object result, int srcID) {
        // When the handler is a BaseFragmentPresenter whose activity is null, the result is
        // dropped. A cache hit followed by a network refresh gives two onSuccess calls, which
        // getSrcID tells apart.
        if (!(handler instanceof BaseFragmentPresenter) || !((BaseFragmentPresenter) handler).isActivityNull()){
            // 网络请求失败没有获取到数据
            if (result == null) {
                handler.onIOException(action, -3);
            } else if (result instanceof Integer) {
                // 数据类型错误,没有获取到结果,网络异常或者返回403等
                handler.onIOException(action, (Integer) result);
            } else if (result instanceof ResHeader) {
                // 解析错误返回header错误码时
                handler.onError(action, (ResHeader) result);
            } else if (result instanceof Boolean && !((Boolean)result)){
                handler.onIOException(action, -6);
            } else {
                // 请求成功,进行数据处理
                handler.onSuccess(action, new DataLoaderResult(result, srcID));
            }
        }
    }
}
