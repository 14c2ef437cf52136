/*
 * Requests one promotion page description using a request built by the caller and returns the
 * parsed response or a failure code to a callback. requestUrlPage wraps the request with the
 * service path, module name and response class. It runs the HTTP task on a new thread and
 * registers this presenter as the listener with request code 0. The three listener overrides run
 * the base class handling first, then notify the callback when one is set.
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
import com.baidu.melvilix.view.bean.GetUrlPageRequest;
import com.baidu.melvilix.view.bean.GetUrlPageResponse;

/**
 * <p>
 * 推广页面Presenter
 * </p>
 */
public class UrlPromotionPresenter extends UmbrellaBasePresent
{

    public static final String SERVICE_PATH = "UrlPromotionSiteService/getJmyPromotionPage";

    public static final String moduleName = "r1";

    /**
     * May be null, in which case results are handled only by the base class.
     */
    public NetCallBack<GetUrlPageResponse> callback;

    public UrlPromotionPresenter(NetCallBack<GetUrlPageResponse> callback)
    {
        this.callback = callback;
    }

    public void requestUrlPage(GetUrlPageRequest getUrlPageRequest)
    {
        // The server pattern and URL prefix type are the same for every call; only the request
        // body changes.
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetUrlPageResponse> contentType = new HttpConnectStructProcessContentAdapter<GetUrlPageResponse>(SERVICE_PATH, UrlPreType.DRAPISERVICE, getUrlPageRequest, moduleName, GetUrlPageResponse.class, false);
        HttpConnectionStructuredProcesses service = new HttpConnectionStructuredProcesses(serverPattern, contentType);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(service, this, 0));
    }

    @Override
    public void onError(int requestCode, ResHeader header)
    {
        super.onError(requestCode, header);
        if (callback != null)
        {
            // Without a header the code is -3; with one, the header's getFailureCode chooses it
            // and receives -3 as its argument.
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int requestCode, long error_code)
    {
        super.onIOException(requestCode, error_code);
        if (callback != null)
        {
            callback.onReceivedDataFailed(error_code);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result)
    {
        super.onSuccess(requestCode, result);
        if (callback == null)
        {
            return;
        }

        // A result of any other type reaches neither callback method.
        if (result instanceof GetUrlPageResponse)
        {
            callback.onReceivedData((GetUrlPageResponse) result);
        }
    }

}
