/*
 * Requests the plan list through the "ReportV4API"/"getPlans" pattern and reports the outcome to
 * the NetCallBack given at construction. requestPlans builds a fresh CacheRequest, keeps it in the
 * public field and runs the HTTP task on a new thread with this presenter as the listener. Each
 * handler first calls the base presenter and logs under the budget-center tag, then forwards to
 * the callback if one is set. Unlike a plain pass-through, a success whose object is not a
 * PlansResponse is turned into a failure with code -3, so the callback always gets exactly one
 * answer.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.bean.PlansResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.materiels.CacheRequest;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.constant.NetConstant;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class PlanListPresenter2 extends UmbrellaBasePresent {

    /**
     * Used as the request length, paired with START_INDEX 0 as the start offset in requestPlans.
     */
    public static final int NO_LENGTH = -1;
    public static final int PATCH_FLAG = 0;
    public static final int START_INDEX = 0;
    public static final String BUDGET_CENTER_PRESENTER_TAG = "BudgetCenterPlanListPresenter";
    /**
     * Null until requestPlans runs; each call replaces it with a new object, so it only holds the
     * most recent request.
     */
    public CacheRequest request;
    public final NetCallBack<PlansResponse> callback;

    public PlanListPresenter2(NetCallBack<PlansResponse> callback) {
        this.callback = callback;
    }

    public void requestPlans() {
        // Built anew on every call, so no setting from an earlier request carries over; the
        // numeric sort and status values are sent as they stand.
        request = new CacheRequest();
        request.setStart(START_INDEX);
        request.setLength(NO_LENGTH);
        request.setTimeStatus(0);
        request.setOrderBy(2);
        request.setDsc(1);
        request.setPatch(PATCH_FLAG);
        request.setRefresh(false);
        // The user id comes from the context held by the DataManager singleton, not from the
        // callback's view.
        request.setUserid(Utils.getUcid(DataManager.getInstance().getContext()));

        // The service and method names go into the server pattern here, while the content adapter
        // below carries the URL constant, the request body and the response class to parse into.
        ServerPattern noPostParamPattern =
                ServerPatternFactory.getNoErrorDrapiPatternV2("ReportV4API", "getPlans");
        HttpConnectStructProcessContentAdapter<PlansResponse> content = new
                HttpConnectStructProcessContentAdapter<PlansResponse>(
                NetConstant.URL_HEART,
                UrlPreType.DRAPI,
                request,
                "179",
                PlansResponse.class,
                true);
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(noPostParamPattern, content);
        // START_INDEX (0) doubles as the request code; none of the handlers read requestCode, so
        // any value would route the same way.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, START_INDEX));
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        // The base handler runs before the callback, so any work the base presenter does on error
        // happens first.
        super.onError(requestCode, header);
        LogUtil.D(BUDGET_CENTER_PRESENTER_TAG, "BudgetCenterPlanListPresenter onError");
        if (callback != null) {
            long errorCode = -3;
            if (header != null) {
                // With a header, its failure code is used, and -3 is passed as the default;
                // without one, -3 stands.
                errorCode = header.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onIOException(int requestCode, long logId) {
        super.onIOException(requestCode, logId);
        LogUtil.D(BUDGET_CENTER_PRESENTER_TAG, "BudgetCenterPlanListPresenter onIOException");
        if (callback != null) {
            // The log id is passed where an error code is expected, so the callback receives one
            // long either way.
            callback.onReceivedDataFailed(logId);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        super.onSuccess(requestCode, response);
        if (callback != null) {
            // Only a PlansResponse counts as data; any other object, including null, falls through
            // to the failure branch.
            if (response instanceof PlansResponse) {
                LogUtil.D(BUDGET_CENTER_PRESENTER_TAG, "BudgetCenterPlanListPresenter onSuccess");
                PlansResponse plansResponse = (PlansResponse) response;
                callback.onReceivedData(plansResponse);
            } else {
                // Reuses -3, the same code sent when onError gets no header, so callers see a
                // wrong-type success and a headerless error as one failure.
                callback.onReceivedDataFailed(-3);
            }
        }
    }

}
