/*
 * Fetches the current account's balance from UserCenterService/getUserBalance and delivers the
 * first BalanceInfo entry to a NetCallBack. requestBalance reuses one UserBalanceRequest across
 * calls and overwrites its user ids and balance types each time. It schedules the HTTP task
 * through the supplied ThreadWithWeightManager with the stored weight, or on a cached
 * ThreadManager thread when there is no manager. onSuccess narrows the response to one entry
 * through extractBalanceInfo, and every failure reaches the callback as a numeric code.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.UserBalanceRequest;
import com.baidu.umbrella.bean.UserBalanceResponse;

import java.util.List;

/**
 * 业务说明：获取账号余额数据
 */
public class UserBalancePresenter extends UmbrellaBasePresent {
    public static final String PRESENTER_TAG = "GetUserBalancePresenter";
    public static final String ENDPOINT = "UserCenterService/getUserBalance";

    public static final String ENDPOINT_URL = "http://service.example:8910/json/sms/service/UserCenterService/getUserBalance";

    /**
     * Optional scheduler; null makes requestBalance use ThreadManager.runOnNewCacheThread instead.
     */
    public ThreadWithWeightManager weightManager;
    /**
     * Passed unchanged to runOnNewThreadWithWeight; it has no effect when weightManager is null.
     */
    public int weight;

    public final NetCallBack<UserBalanceResponse.BalanceInfo> callback;
    /**
     * Created lazily by the first requestBalance and then kept. It is public, so a caller can
     * preset it, but userids and balanceTypes are overwritten on every call.
     */
    public UserBalanceRequest request;

    public UserBalancePresenter(NetCallBack<UserBalanceResponse.BalanceInfo> callback, ThreadWithWeightManager manager, int weight) {
        this.callback = callback;
        this.weightManager = manager;
        this.weight = weight;
    }

    public Integer pendingCount;

    public void requestBalance() {
        if (this.request == null) {
            this.request = new UserBalanceRequest();
        }
        // A single-element array, so only the current ucid is queried, and "pro" is the only
        // balance type requested.
        this.request.userids = new long[]{DataManager.getInstance().getUCID()};
        this.request.balanceTypes = new String[]{"pro"};
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<UserBalanceResponse>(ENDPOINT, UrlPreType.DRAPISERVICE,
                        request, PRESENTER_TAG, UserBalanceResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        if (weightManager != null) {
            weightManager.runOnNewThreadWithWeight(task, weight);
        } else {
            ThreadManager.runOnNewCacheThread(task);
        }
    }

    /**
     * Returns the first list entry, or null when the list is null, empty or starts with a null.
     * dataObj must not be null; onSuccess reaches this only after an instanceof check, which
     * excludes null.
     */
    public final UserBalanceResponse.BalanceInfo extractBalanceInfo(UserBalanceResponse dataObj) {
        List<UserBalanceResponse.BalanceInfo> balanceList = dataObj.data;
        if (balanceList == null || balanceList.isEmpty()) {
            return null;
        }
        UserBalanceResponse.BalanceInfo balanceInfo = dataObj.data.get(0);
        if (balanceInfo == null) {
            return null;
        }
        return balanceInfo;
    }

    @Override
    public void onError(int requestType, ResHeader resHeader) {
        super.onError(requestType, resHeader);
        if(callback == null){
            return;
        }
        // A null header gives -3; otherwise the header's failure code is used, with -3 passed as
        // its argument.
        long code = resHeader != null ? resHeader.getFailureCode(-3) : -3;
        callback.onReceivedDataFailed(code);
    }

    @Override
    public void onIOException(int requestType, long result) {
        super.onIOException(requestType, result);
        if(callback == null){
            return;
        }
        // Unlike onSuccess and onError, this handler forwards the raw result as the code.
        callback.onReceivedDataFailed(result);
    }

    @Override
    public void onSuccess(int requestType, Object dataObj) {
        super.onSuccess(requestType, dataObj);
        if (callback == null) {
            return;
        }
        // A wrong payload type, null included, reports -3.
        if(!(dataObj instanceof UserBalanceResponse)){
            callback.onReceivedDataFailed(-3L);
            return;
        }
        // Example: a response whose data is an empty list gets null back from extractBalanceInfo
        // and ends below with -3.
        UserBalanceResponse.BalanceInfo balanceInfo = extractBalanceInfo((UserBalanceResponse) dataObj);
        if(balanceInfo == null){
            callback.onReceivedDataFailed(-3L);
            return;
        }
        callback.onReceivedData(balanceInfo);
    }
}
