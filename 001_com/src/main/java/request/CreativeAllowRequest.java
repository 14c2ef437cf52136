package request;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.feed.homepage.bean.CommonGetResponse;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Asks whether the account has agreed to be shown the recommended creatives of one day and case
 * type (the feed home page's creative card), with the case found for it, and hands the answer, or
 * the failure code, to the callback.
 */
public class CreativeAllowRequest extends UmbrellaBasePresent {
    private static final String TAG = "CreativeAllowRequest";

    private static final String SUBURL = "json/feed/v1/FeedCaseService/getCaseAccess";

    /** The body: the day (yyyy-MM-dd) and case type of the recommendation. */
    public static class Body implements INonProguard {
        public String date;
        public int caseType;
    }

    private final NetCallBack<CommonGetResponse> callBack;

    public CreativeAllowRequest(NetCallBack<CommonGetResponse> callBack) {
        this.callBack = callBack;
    }

    public void queryAllowAccess(String date, int caseType) {
        Body body = new Body();
        body.date = date;
        body.caseType = caseType;
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPI, body, TAG,
                        CommonGetResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (callBack == null) {
            return;
        }
        if (obj instanceof CommonGetResponse) {
            callBack.onReceivedData((CommonGetResponse) obj);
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
