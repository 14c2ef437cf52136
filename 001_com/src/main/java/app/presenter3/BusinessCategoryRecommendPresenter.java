/*
 * Sends a business-category recommendation request on a background thread and relays the outcome
 * to a single NetCallBack. requestRecommend builds the request pipeline with this presenter as
 * listener, and the three overridden hooks translate its results. A response of the expected type
 * goes to onReceivedData, while server errors and I/O failures go to onReceivedDataFailed.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.BusinessCategoryRecommendRequest;
import com.baidu.melvilix.view.bean.BusinessCategoryRecommendResponse;

public class BusinessCategoryRecommendPresenter extends UmbrellaBasePresent {
    /**
     * Assigned in the static block below and passed as the tag of every request this class builds.
     */
    public static final String LOG_TAG;
    public static final String MOUNT_CATEGORY_API = "BizCategoryService/businessPointMountCategory";
    public NetCallBack<BusinessCategoryRecommendResponse> callback;

    static {
        LOG_TAG = "b1";
    }

    public BusinessCategoryRecommendPresenter(NetCallBack<BusinessCategoryRecommendResponse> callback) {
        this.callback = callback;
    }

    /**
     * Each call starts a new thread with task id 0. Nothing here tracks earlier calls, so
     * overlapping calls each reach the callback on their own.
     */
    public void requestRecommend(BusinessCategoryRecommendRequest requestBean) {
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter contentAdapter = new HttpConnectStructProcessContentAdapter(MOUNT_CATEGORY_API, UrlPreType.DRAPISERVICE, requestBean,
                LOG_TAG, BusinessCategoryRecommendResponse.class, false);
        HttpConnectionStructuredProcesses procesor = new HttpConnectionStructuredProcesses(pattern, contentAdapter);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(procesor, this, 0));
    }

    @Override
    public void onError(int taskId, ResHeader resHeader) {
        super.onError(taskId, resHeader);
        if (callback != null) {
            // A missing header reports -3 directly; otherwise the header supplies the code, with
            // -3 passed as its fallback.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int taskId, long code) {
        super.onIOException(taskId, code);
        if (callback != null) {
            // The I/O code is forwarded unchanged.
            callback.onReceivedDataFailed(code);
        }
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        super.onSuccess(taskId, data);
        if (callback == null) {
            return;
        }
        // A result of any other type is dropped without calling the callback, so the caller gets
        // no reply in that case.
        if (data instanceof BusinessCategoryRecommendResponse) {
            callback.onReceivedData((BusinessCategoryRecommendResponse) data);
        }
    }
}
