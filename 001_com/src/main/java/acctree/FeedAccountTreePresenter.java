package acctree;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.feed.acctree.bean.FeedAccountTreeRequest;
import com.baidu.feed.acctree.bean.FeedAccountTreeResponse;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Asks for the number of units and creatives under one feed plan (the part count of the account
 * tree) and hands the answer to the callback. Server errors reach the callback as -3.
 */
public class FeedAccountTreePresenter extends UmbrellaBasePresent {
    public static final String TAG = "FeedAccountTreePresenter";
    public static final String PART_COUNT_PATH = "ReportService/getPartCount";

    public NetCallBack<FeedAccountTreeResponse> callback;

    public FeedAccountTreePresenter(NetCallBack<FeedAccountTreeResponse> callback) {
        this.callback = callback;
    }

    public void requestAccountTree(FeedAccountTreeRequest request) {
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(PART_COUNT_PATH, UrlPreType.DR_MOBILE_V1,
                        request, TAG, FeedAccountTreeResponse.class, false));
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onSuccess(int id, Object response) {
        if (callback == null) {
            return;
        }
        if (response instanceof FeedAccountTreeResponse) {
            callback.onReceivedData((FeedAccountTreeResponse) response);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onError(int id, ResHeader header) {
        super.onError(id, header);
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int id, long errorCode) {
        super.onIOException(id, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }
}
