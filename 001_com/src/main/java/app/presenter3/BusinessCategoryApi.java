package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.BusinessCategoryRequest;
import com.baidu.melvilix.view.bean.BusinessCategoryResponse;

/**
 * Loads the business points one level below parentId (BusinessCategoryRequest) and hands the
 * reply to callback. The method name of the path is not given anywhere in the code; the service
 * is the one of BusinessCategoryRecommendPresenter.
 */
public class BusinessCategoryApi extends UmbrellaBasePresent {
    public static final String TAG = "BusinessCategoryApi";
    public static final String CATEGORY_API = "BizCategoryService/getBusinessCategory";

    public NetCallBack<BusinessCategoryResponse> callback;

    public BusinessCategoryApi(NetCallBack<BusinessCategoryResponse> callback) {
        this.callback = callback;
    }

    public void requestCategories(BusinessCategoryRequest request) {
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(CATEGORY_API, UrlPreType.DRAPISERVICE, request,
                        TAG, BusinessCategoryResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int taskId, ResHeader resHeader) {
        super.onError(taskId, resHeader);
        if (callback != null) {
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int taskId, long code) {
        super.onIOException(taskId, code);
        if (callback != null) {
            callback.onReceivedDataFailed(code);
        }
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        super.onSuccess(taskId, data);
        if (callback == null) {
            return;
        }
        if (data instanceof BusinessCategoryResponse) {
            callback.onReceivedData((BusinessCategoryResponse) data);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }
}
