/*
 * Sends one account comparison report request for the current user over two date ranges and passes
 * the parsed result or a failure code to a caller-supplied callback. requestAccountCompare fills
 * the request from the data manager's UCID and the four dates. It wraps the request with the
 * service path, module name and response class, and starts the HTTP task on a new thread with this
 * presenter as the listener. The task reports back through onError, onIOException or onSuccess,
 * and each of these runs the base class handling before notifying the callback.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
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
import com.baidu.melvilix.bean.GetPromotionInterpretationAccountReportRequest;
import com.baidu.melvilix.bean.GetPromotionInterpretationAccountReportResponse;

import java.util.ArrayList;
import java.util.List;

public class AccountCompareReportPresenter extends UmbrellaBasePresent {

    public static final String SERVICE_PATH = "AccountReportDataService/getAccountCompareDataCenterReportData";
    public static final String ACCOUNT_COMPARE_URL = "http://203.0.113.10:8843/gateway/json/sms/service/AccountReportDataService/getAccountCompareDataCenterReportData";
    public static final String moduleName = "s0";

    /**
     * May be null; each of the three handlers below then does only the base class work.
     */
    public final NetCallBack<GetPromotionInterpretationAccountReportResponse> callback;

    public AccountCompareReportPresenter(NetCallBack<GetPromotionInterpretationAccountReportResponse> callback) {
        this.callback = callback;
    }

    public void requestAccountCompare(String startDate, String endDate, String compareStartDate, String compareEndDate) {
        GetPromotionInterpretationAccountReportRequest request = new GetPromotionInterpretationAccountReportRequest();

        // The same UCID is used twice: as userId and, converted to a string, as the single entry
        // of ids, so the report covers exactly that one account.
        request.userId = DataManager.getInstance().getUCID();
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(DataManager.getInstance().getUCID()));
        request.ids = ids;
        request.startDate = startDate;
        request.endDate = endDate;
        request.compareStartDate = compareStartDate;
        request.compareEndDate = compareEndDate;

        UrlPreType urlPreType = UrlPreType.DRAPISERVICE;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetPromotionInterpretationAccountReportResponse> contentType = new HttpConnectStructProcessContentAdapter<GetPromotionInterpretationAccountReportResponse>(SERVICE_PATH, urlPreType, request, moduleName,
                GetPromotionInterpretationAccountReportResponse.class, false);
        HttpConnectionStructuredProcesses service = new HttpConnectionStructuredProcesses(serverPattern, contentType);
        // Request code 0 is what the listener methods below receive; they do not check it, so
        // anything reaching them is treated as the answer to this request.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(service, this, 0));
    }


    @Override
    public void onError(int requestCode, ResHeader header) {
        super.onError(requestCode, header);
        if (callback != null) {
            // Without a header the callback gets -3; with one, the header's getFailureCode chooses
            // the code and receives -3 as its argument.
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int requestCode, long error_code) {
        super.onIOException(requestCode, error_code);
        if (callback != null) {
            callback.onReceivedDataFailed(error_code);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (callback == null) {
            return;
        }

        // A result of any other type is dropped, and the callback then receives neither data nor a
        // failure.
        if (result instanceof GetPromotionInterpretationAccountReportResponse) {
            callback.onReceivedData((GetPromotionInterpretationAccountReportResponse) result);
        }
    }

}
