/*
 * Requests the secretary service information from SecretaryAPI/getServiceInfo and reports it to a
 * NetCallBack. Each fetch builds a new request with from set to 2 and runs it on a new thread.
 * Unlike the other secretary presenters, all three result handlers call the base class handler
 * first. Only after that do they forward the data or a failure code.
 */
package app.secretary;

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
import com.baidu.zenvedor.bean.ServiceInfoRequest;
import com.baidu.zenvedor.bean.ServiceInfoResponse;

//秘书：获取服务信息
public class ServiceInfoPresent extends UmbrellaBasePresent {

    //-----
    //注意，请在本部分下方添加业务常量
    //-----

    public static final String SERVICE_INFO_PATH = "SecretaryAPI/getServiceInfo";
    public static final String SERVICE_INFO_TAG = ServiceInfoPresent.class.getSimpleName();

    //-----
    //注意，请在本部分下方添加网络请求和回调相关变量
    //-----

    public final NetCallBack<ServiceInfoResponse> callback;

    //构造方法
    public ServiceInfoPresent(NetCallBack<ServiceInfoResponse> callback) {
        super();
        this.callback = callback;
    }

    //-----
    //注意，请在本部分添加异步发起请求的方法及其辅助方法
    //-----

    /**
     * 请求服务信息接口
     */
    public void fetchServiceInfo() {

        // A new request is made on every call, so no state is shared between fetches.
        ServiceInfoRequest request = new ServiceInfoRequest();

        // This is the only field the request sets. Its value, 2, matches the from used in
        // MoreQuestionPresent.
        request.from = 2;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<ServiceInfoResponse>(
                SERVICE_INFO_PATH, UrlPreType.ONESITE, request, SERVICE_INFO_TAG, ServiceInfoResponse.class, false
        ));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    //-----
    //注意，请在本部分添加网络请求回调的内容，如账号过期、onSuccess、onError等
    //-----

    @Override
    public void onError(int statusCode, ResHeader header) {
        // The base error handling runs first, then the failure code is passed on. That code is the
        // header's code with -3 as default, or -3 with no header.
        super.onError(statusCode, header);
        if (callback != null) {
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int statusCode, long failureCode) {
        // Lets the base class handle the I/O failure before the raw failure code is forwarded.
        super.onIOException(statusCode, failureCode);
        if (callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        // The base success handling runs even if no callback was supplied.
        super.onSuccess(statusCode, data);
        if (callback == null) {
            return;
        }
        // Any data that is not a ServiceInfoResponse, null included, is reported as failure code
        // -3.
        if (data instanceof ServiceInfoResponse) {
            callback.onReceivedData((ServiceInfoResponse) data);
        } else {
            callback.onReceivedDataFailed(-3);
        }
    }

}
