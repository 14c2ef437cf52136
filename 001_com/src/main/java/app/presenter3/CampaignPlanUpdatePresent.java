/*
 * Sends plan changes to the modPlans service on a new thread and reports the outcome through an
 * UpdateCallback. Each of the three entry points builds or takes an FcPlanUpdateBatchRequest: a
 * caller-built batch, a one-plan batch that adds one negative word, or a one-plan batch that sets
 * the pause flag. The HTTP task gets this presenter as its listener and request id 0, so every
 * reply comes back through onSuccess, onError or onIOException whichever method sent it.
 * pendingCount is written only by updatePlans and read by onError, where it separates a partial
 * failure from a full one.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUpdatePlanRequest;

import java.util.ArrayList;
import java.util.List;

public class CampaignPlanUpdatePresent extends UmbrellaBasePresent {

    public static final String TAG = "g0";

    public static final String modPlansPath = "UniversalService/modPlans";

    public static final String modPlansUrl = "http://api.example:8910/json/mobile/v1/UniversalService/modPlans";


    public interface UpdateCallback {
        void onUpdateSuccess(FcPlanListResponse response);
        void onUpdateError(ResHeader responseHeader);
    }


    /**
     * May be null; each result handler checks it before calling, and then drops the result without
     * notice.
     */
    public UpdateCallback callback;
    /**
     * Item count of the last batch sent by updatePlans; it starts at 0, and addNegativeWord and
     * setCampaignPaused leave it as it was.
     */
    public int pendingCount;


    public CampaignPlanUpdatePresent(UpdateCallback callback) {
        this.callback = callback;
    }


    public void updatePlans(FcPlanUpdateBatchRequest request) {
        // A null request or a null list gives 0, and with 0 the partial-failure test in onError
        // (failures.size() < 0) can never pass.
        pendingCount = (request != null && request.campaignModels != null) ? request.campaignModels.size() : 0;

        HttpConnectStructProcessContentAdapter<FcPlanListResponse> content =
                new HttpConnectStructProcessContentAdapter<>(
                        modPlansPath, UrlPreType.DR_MOBILE_V1, request,
                        TAG, FcPlanListResponse.class, false);
        HttpConnectionStructuredProcesses httpConnTask = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), content);
        // Every request from this presenter uses id 0, so the handlers cannot tell which of
        // several in-flight calls a reply belongs to.
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(httpConnTask, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }


    /**
     * Copies the plan's current list for the chosen kind, appends the word and sends a one-plan
     * batch; the plan itself is not changed, and the field for the other kind stays unset on the
     * request. plan must be non-null, and duplicates are not checked: adding "a" to ["a"] sends
     * ["a","a"].
     */
    public void addNegativeWord(FcPlanInfo plan, String word, boolean isExact) {
        List<String> normalNegativeWords = null;
        List<String> exactNegativeWords = null;

        if (isExact) {
            exactNegativeWords = new ArrayList<>();
            if (plan.exactNegativeWords != null) {
                exactNegativeWords.addAll(plan.exactNegativeWords);
            }
            exactNegativeWords.add(word);
        } else {
            normalNegativeWords = new ArrayList<>();
            if (plan.negativeWords != null) {
                normalNegativeWords.addAll(plan.negativeWords);
            }
            normalNegativeWords.add(word);
        }

        FcPlanUpdateBatchRequest updateBatchRequest = new FcPlanUpdateBatchRequest();

        List<FcUpdatePlanRequest> planList = new ArrayList<>();
        FcUpdatePlanRequest planUpdateRequest = new FcUpdatePlanRequest();
        planUpdateRequest.campaignId = plan.campaignId;
        if (normalNegativeWords != null) {
            planUpdateRequest.negativeWords = normalNegativeWords.toArray(new String[0]);
        }
        if (exactNegativeWords != null) {
            planUpdateRequest.exactNegativeWords = exactNegativeWords.toArray(new String[0]);
        }
        planList.add(planUpdateRequest);

        updateBatchRequest.campaignModels = planList;

        HttpConnectStructProcessContentAdapter<FcPlanListResponse> content =
                new HttpConnectStructProcessContentAdapter<>(
                        modPlansPath, UrlPreType.DR_MOBILE_V1, updateBatchRequest,
                        TAG, FcPlanListResponse.class, false);
        HttpConnectionStructuredProcesses httpConnTask = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), content);
        runOnNewThread(new HttpConnectionThreadTask(httpConnTask, this, 0));
    }

    /**
     * enabled maps to the inverse pause flag: enabled=true sends pause=false, enabled=false sends
     * pause=true.
     */
    public void setCampaignPaused(long campaignId, boolean enabled) {
        FcPlanUpdateBatchRequest updateBatchRequest = new FcPlanUpdateBatchRequest();

        List<FcUpdatePlanRequest> planList = new ArrayList<>();
        FcUpdatePlanRequest planUpdateRequest = new FcUpdatePlanRequest();
        planUpdateRequest.campaignId = campaignId;
        planUpdateRequest.pause = !enabled;
        planList.add(planUpdateRequest);

        updateBatchRequest.campaignModels = planList;

        HttpConnectStructProcessContentAdapter<FcPlanListResponse> content =
                new HttpConnectStructProcessContentAdapter<>(
                        modPlansPath, UrlPreType.DR_MOBILE_V1, updateBatchRequest,
                        TAG, FcPlanListResponse.class, false);
        HttpConnectionStructuredProcesses httpConnTask = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), content);
        runOnNewThread(new HttpConnectionThreadTask(httpConnTask, this, 0));
    }


    /**
     * Reports an error to the callback; the base handler is skipped when only some items in the
     * batch failed.
     */
    @Override
    public void onError(int requestId, ResHeader responseHeader) {
        // 只有部分更新项失败时，仅回调错误，不走通用的错误处理
        List<Failure> failures = responseHeader.getFailures();
        // With pendingCount 3, one failure skips the base handler and only notifies the callback;
        // three failures, or none listed, go through super.onError first.
        if (failures != null && failures.size() > 0 && failures.size() < pendingCount) {
            if (null != callback) {
                callback.onUpdateError(responseHeader);
            }
            return ;
        }

        super.onError(requestId, responseHeader);

        if (null != callback) {
            callback.onUpdateError(responseHeader);
        }
    }

    /**
     * Hands the callback a null header, so onUpdateError must accept null.
     */
    @Override
    public void onIOException(int requestId, long error) {
        super.onIOException(requestId, error);
        if (null != callback) {
            callback.onUpdateError(null);
        }
    }

    /**
     * Unlike the error handlers, this handler does not call the base onSuccess.
     */
    @Override
    public void onSuccess(int requestId, Object result) {
        if (null == callback) {
            return;
        }

        if (result instanceof FcPlanListResponse) {
            FcPlanListResponse response = (FcPlanListResponse) result;
            // Counts as success only when data is non-empty and its first element is non-null; any
            // other reply, including a reply of another type, goes to onUpdateError with a null
            // header.
            if (!EmptyUtils.isEmpty(response.data) && response.data.get(0) != null) {
                callback.onUpdateSuccess(response);
            } else {
                callback.onUpdateError(null);
            }
        } else {
            callback.onUpdateError(null);
        }
    }
}
