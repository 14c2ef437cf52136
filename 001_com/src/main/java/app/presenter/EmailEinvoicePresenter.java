/*
 * Asks the server to email an invoice PDF to a given address and reports the outcome to the
 * NetCallBack given at construction. sendEinvoicePdf fills the request with the email, the invoice
 * id and the user id from DataManager. It then runs the request on a new thread through a DRFP
 * adapter, with this presenter as listener and request id 0. Results come back through onSuccess,
 * onError and onIOException. handleDefaultErrorCode overrides the base error display without
 * calling it, and shows the server's first failure content as a toast when there is one.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.GetEmailEinvoicePdfRequest;
import com.baidu.umbrella.bean.GetEmailEinvoicePdfResponse;

import java.util.List;

/**
 * 发票Email接口
 */
public class EmailEinvoicePresenter extends UmbrellaBasePresent {

    public static final String TAG = "t";
    public static final String ENDPOINT_URL = "http://10.95.130.245:8843/gateway/json/finance/v1/InvoiceService/emailEinvoicePdf";
    public static final String API_PATH = "InvoiceService/emailEinvoicePdf";
    public final NetCallBack<GetEmailEinvoicePdfResponse> callback;

    public EmailEinvoicePresenter(NetCallBack<GetEmailEinvoicePdfResponse> callback) {
        this.callback = callback;
    }

    /**
     * Neither email nor invoiceId is checked here; both go into the request as given.
     */
    public void sendEinvoicePdf(String email, String invoiceId){
        GetEmailEinvoicePdfRequest request = new GetEmailEinvoicePdfRequest();
        request.email = email;
        request.invoiceId = invoiceId;
        request.userId = DataManager.getInstance().getUCID();

        UrlPreType type = UrlPreType.DRFP;
        ServerPattern server = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetEmailEinvoicePdfResponse> adapter = new HttpConnectStructProcessContentAdapter<>(API_PATH, type, request, TAG, GetEmailEinvoicePdfResponse.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(server, adapter);
        HttpConnectionThreadTask task =new HttpConnectionThreadTask(process, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void handleDefaultErrorCode(int reqId, ResHeader header, long status) {
        // Only the first failure's content is used. For example, failures with contents "x" and
        // "y" show a toast with "x".
        List<Failure> failures = header.getFailures();
        String message = "";
        if (failures != null && failures.size() > 0) {
            message = failures.get(0).getContent();
        }
        // A null list, an empty list or an empty first content falls back to the shared error-code
        // handling for this reqId and status.
        if (TextUtils.isEmpty(message)) {
            ConstantFunctions.appBaseErrorCode(DataManager.getInstance().getContext(), reqId,
                    status);
        } else {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
        }
    }

    @Override
    public void onError(int reqId, ResHeader header) {
        super.onError(reqId, header);
        if(callback != null){
            // Without a header the caller gets -3; otherwise it gets the result of
            // getFailureCode(-3).
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int reqId, long failureCode) {
        super.onIOException(reqId, failureCode);
        if(callback != null){
            // Unlike onError, this passes the framework's failureCode through unchanged.
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int reqId, Object data) {
        super.onSuccess(reqId, data);
        if(callback == null){
            return;
        }
        // Data of any other type, or null, ends with no callback.
        if(data instanceof GetEmailEinvoicePdfResponse){
            callback.onReceivedData((GetEmailEinvoicePdfResponse) data);
        }
    }
}
