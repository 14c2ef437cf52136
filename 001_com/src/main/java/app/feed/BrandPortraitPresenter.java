/*
 * Fetches the user's brand portrait from the feed service on a background thread and passes the
 * outcome to a NetCallBack. requestBrandPortrait builds an empty request and wraps it in an
 * adapter and a structured process bound to the drapi server pattern. It then hands the task to
 * ThreadManager, with this presenter as the receiver of the result. Each of onSuccess, onError and
 * onIOException runs the superclass handling first and then, if a callback is set, maps the result
 * to onReceivedData or onReceivedDataFailed.
 */
package app.feed;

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
import com.baidu.feed.creative.bean.FeedCreativeBrandPortraitRequest;
import com.baidu.feed.creative.bean.FeedCreativeBrandPortraitResponse;

/**
 * 查询用户品牌画像Presenter类
 */
public class BrandPortraitPresenter extends UmbrellaBasePresent {
    public static final String TAG = "b";

    public static final String SERVICE_PATH = "ImageFeedService/getUserBrandPortrait";
    public static final int PAGE_SIZE = 100;

    /**
     * Set in the constructor and read on every result; when it is null, only the superclass sees
     * results and the caller hears nothing.
     */
    public NetCallBack<FeedCreativeBrandPortraitResponse> callback;

    public BrandPortraitPresenter(NetCallBack<FeedCreativeBrandPortraitResponse> callback) {
        this.callback = callback;
    }

    /**
     * 请求用户品牌画像
     */
    public void requestBrandPortrait() {
        // Each call builds a fresh request with no fields set, so every call asks for the same
        // data.
        FeedCreativeBrandPortraitRequest request = new FeedCreativeBrandPortraitRequest();
        // The adapter ties together the service path, the DRFEED URL prefix, the request body, the
        // tag and the class the reply is parsed into.
        HttpConnectStructProcessContentAdapter<FeedCreativeBrandPortraitResponse> adapter =
                new HttpConnectStructProcessContentAdapter<>(SERVICE_PATH, UrlPreType.DRFEED,
                        request, TAG, FeedCreativeBrandPortraitResponse.class, false);
        ServerPattern serverPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcess = new HttpConnectionStructuredProcesses(serverPattern, adapter);
        // Passing this makes the presenter the receiver of the task's outcome, which is how the
        // overrides below are reached.
        HttpConnectionThreadTask httpTask = new HttpConnectionThreadTask(structuredProcess, this, 0);
        ThreadManager.runOnNewThread(httpTask);
    }

    @Override
    public void onError(int what, ResHeader header) {
        super.onError(what, header);
        if (callback == null) {
            return;
        }
        // A missing header is reported as -1; otherwise the header's failure code is used with -1
        // as the fallback, so the caller sees -1 whenever no specific code is available.
        callback.onReceivedDataFailed(header == null ? -1 : header.getFailureCode(-1));
    }

    @Override
    public void onIOException(int what, long code) {
        super.onIOException(what, code);
        if (callback == null) {
            return;
        }
        // The I/O code is forwarded unchanged through the same failure method used for server
        // errors.
        callback.onReceivedDataFailed(code);
    }

    @Override
    public void onSuccess(int what, Object response) {
        super.onSuccess(what, response);
        if (callback == null) {
            return;
        }
        // A reply of any other type, null included, is reported as failure -1 instead of being
        // cast.
        if (response instanceof FeedCreativeBrandPortraitResponse) {
            callback.onReceivedData(((FeedCreativeBrandPortraitResponse) response));
        } else callback.onReceivedDataFailed(-1);
    }
}
