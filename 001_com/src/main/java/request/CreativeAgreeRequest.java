package request;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.feed.homepage.bean.OpenCreativeAllowResponse;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.HashMap;

/**
 * Records that the account agrees to be shown the recommended creatives (the consent dialog of the
 * feed home page's creative card), and hands the answer, or the failure code, to the callback.
 */
public class CreativeAgreeRequest extends UmbrellaBasePresent {
    private static final String TAG = "CreativeAgreeRequest";

    private static final String SUBURL = "json/feed/v1/FeedCaseService/openCreativeAllow";

    private final NetCallBack<OpenCreativeAllowResponse> callBack;

    public CreativeAgreeRequest(NetCallBack<OpenCreativeAllowResponse> callBack) {
        this.callBack = callBack;
    }

    public void openCreativeAllow() {
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPI,
                        new HashMap<String, Object>(), TAG, OpenCreativeAllowResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (callBack == null) {
            return;
        }
        if (obj instanceof OpenCreativeAllowResponse) {
            callBack.onReceivedData((OpenCreativeAllowResponse) obj);
        } else {
            callBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int code, long failureCode) {
        super.onIOException(code, failureCode);
        if (callBack != null) {
            callBack.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onError(int code, ResHeader header) {
        super.onError(code, header);
        if (callBack != null) {
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }
}
