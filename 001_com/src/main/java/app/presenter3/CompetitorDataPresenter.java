/*
 * Fetches flow detail data for one plan and passes it to a NetCallBack. requestFlowDetail builds a
 * GetCompetitorDataRequest and wraps it in a structured HTTP process using the no-error pattern
 * and the DRAPISERVICE URL type. It then runs that process on a new thread. The result comes back
 * through the three overridden callbacks; each calls the base class first and then reports to the
 * listener.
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
import com.baidu.melvilix.bean.GetCompetitorDataRequest;
import com.baidu.melvilix.bean.GetCompetitorDataResponse;

public class CompetitorDataPresenter extends UmbrellaBasePresent {
    public static final String TAG = "c1";

    public static final String FLOW_DETAIL_METHOD = "OptimizationCenterFunction/getFlowDetailData";
    public static final String FLOW_DETAIL_URL = "http://203.0.113.95:8843/gateway/json/sms/service/"
            + FLOW_DETAIL_METHOD;

    public NetCallBack<GetCompetitorDataResponse> listener;

    public CompetitorDataPresenter(NetCallBack<GetCompetitorDataResponse> listener) {
        this.listener = listener;
    }

    public void requestFlowDetail(long planId, int planType) {
        GetCompetitorDataRequest request = new GetCompetitorDataRequest();
        request.id = planId;
        request.idType = planType;

        ServerPattern patter = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(patter,
                new HttpConnectStructProcessContentAdapter(FLOW_DETAIL_METHOD,
                        UrlPreType.DRAPISERVICE, request, TAG, GetCompetitorDataResponse.class,
                        false));

        // Method code 0 is given to the task. The callbacks here ignore the method value, so every
        // outcome is handled the same way.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int method, ResHeader error) {
        super.onError(method, error);
        if (listener != null) {
            long code;
            if (error != null) {
                // A failure header supplies its failure code, with -3 passed as the fallback; a
                // null header also reports -3.
                code = error.getFailureCode(-3);
            } else {
                code = -3L;
            }
            listener.onReceivedDataFailed(code);
        }
    }

    @Override
    public void onIOException(int method, long statusCode) {
        super.onIOException(method, statusCode);
        if (listener != null) {
            // The raw HTTP status code is forwarded unchanged, unlike the -3 used for the other
            // failures.
            listener.onReceivedDataFailed(statusCode);
        }
    }

    @Override
    public void onSuccess(int method, Object result) {
        super.onSuccess(method, result);
        if (listener == null)
            return;
        // A result of any other type, null included, is reported as failure -3 instead of being
        // passed on.
        if (result instanceof GetCompetitorDataResponse) {
            listener.onReceivedData((GetCompetitorDataResponse) result);
        } else {
            listener.onReceivedDataFailed(-3L);
        }
    }
}
