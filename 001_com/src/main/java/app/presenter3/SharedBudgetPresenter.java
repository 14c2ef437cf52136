/*
 * Fetches shared budget groups on a worker thread and hands the result, or a failure code, to a
 * NetCallBack. requestSharedBudget builds the structured HTTP process for the shared budget path
 * with the DRAPISERVICE prefix and starts it through ThreadManager. The framework then calls
 * onError, onIOException or onSuccess on this presenter, and each one forwards to the callback
 * only while that callback is still reachable.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetSharedBudgetGroupRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetSharedBudgetGroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.SharedBudgetGroup;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.lang.ref.WeakReference;

/**
 * 共享预算相关操作类
 *
 */
public class SharedBudgetPresenter extends UmbrellaBasePresent {

    /** 共享预算接口相对路径 */
    public static final String sharedBudgetPath = "SharedBudgetService/getSharedBudget";

    /**
     * Held weakly so that this presenter does not keep its caller alive; once the callback has
     * been collected, every outcome is dropped without notice.
     */
    public WeakReference<NetCallBack<SharedBudgetGroup[]>>  callbackRef;

    public SharedBudgetPresenter(NetCallBack<SharedBudgetGroup[]>  callback){
        callbackRef = new WeakReference<>(callback);
    }
    /**
     * v4版：线程操作
     * 调用共享预算接口获取共享预算
     *
     */
    public final void requestSharedBudget(GetSharedBudgetGroupRequest postData) {
        HttpConnectionStructuredProcesses hcsp = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<GetSharedBudgetGroupResponse>
                        (sharedBudgetPath, UrlPreType.DRAPISERVICE, postData, SharedBudgetPresenter.class.getSimpleName(), GetSharedBudgetGroupResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(hcsp, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int connectionCode, ResHeader header) {
        super.onError(connectionCode, header);
        NetCallBack<SharedBudgetGroup[]> callback = callbackRef.get();
        if(null == callback)return;
        // -3 is the code reported when no header is available, and it is also the argument given
        // to getFailureCode when a header exists.
        if (header == null) {
            callback.onReceivedDataFailed(-3L);
            return;
        }

        callback.onReceivedDataFailed(header.getFailureCode(-3));
    }

    @Override
    public void onIOException(int connectionCode, long errorCode) {
        super.onIOException(connectionCode, errorCode);

        if(callbackRef == null)return;
        NetCallBack<SharedBudgetGroup[]> callback = callbackRef.get();
        if(null == callback)return;

        callback.onReceivedDataFailed(errorCode);

    }

    @Override
    public void onSuccess(int connectionCode, Object object) {
        super.onSuccess(connectionCode, object);
        if(callbackRef == null)return;
        NetCallBack<SharedBudgetGroup[]> callback = callbackRef.get();
        if(null == callback)return;

        // Any other object type is reported as failure -3. A response whose data is null is still
        // passed to onReceivedData as null.
        if (object instanceof GetSharedBudgetGroupResponse) {
            callback.onReceivedData(((GetSharedBudgetGroupResponse) object).data);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }

    public void loadSharedBudgets(){
        // Sends a request with no fields set by this method.
        GetSharedBudgetGroupRequest postData = new GetSharedBudgetGroupRequest();
        requestSharedBudget(postData);
    }

}
