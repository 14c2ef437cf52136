/*
 * Requests one page of the current user's invoices from the InvoiceService path on a new thread
 * and forwards the result to a NetCallBack. fetchInvoices fills the request and starts the task.
 * The inherited result hooks run the base handling and then pass either the typed response or a
 * numeric failure code to the callback.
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
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.GetInvoiceListRequest;
import com.baidu.melvilix.bean.GetInvoiceListResponse;

public class InvoiceListPresent extends UmbrellaBasePresent {

    /**
     * May be null; the handlers then do only the base handling.
     */
    public final NetCallBack<GetInvoiceListResponse> callback;


    public static final String TAG = "g1";

    public static final String invoiceListPath = "InvoiceService/getInvoiceList";

    public static final String invoiceListUrl =
            "http://app-test.example:8843/gateway/json/finance/v1/InvoiceService/getInvoiceList";


    public InvoiceListPresent(NetCallBack<GetInvoiceListResponse> callback) {
        this.callback = callback;
    }


    /**
     * userId always comes from DataManager's UCID, not from the caller; the date strings and
     * status are passed through unchanged, and no offset is set, so only pageSize shapes the page.
     */
    public void fetchInvoices(int invoiceStatus, String invoiceFrom, String invoiceTo, int pageSize) {
        GetInvoiceListRequest request = new GetInvoiceListRequest();
        request.userId = DataManager.getInstance().getUCID();
        request.status = invoiceStatus;
        request.fromDateTime = invoiceFrom;
        request.toDateTime = invoiceTo;
        request.size = pageSize;

        HttpConnectStructProcessContentAdapter<GetInvoiceListResponse> content =
                new HttpConnectStructProcessContentAdapter<>(
                        invoiceListPath, UrlPreType.DRFP, request,
                        TAG, GetInvoiceListResponse.class, false);
        HttpConnectionStructuredProcesses httpConnTask = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), content);
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(httpConnTask, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }


    @Override
    public void onError(int requestId, ResHeader responseHeader) {
        super.onError(requestId, responseHeader);
        if (null != callback) {
            // The same -3 is used when the header is null and as the fallback given to
            // getFailureCode, so the callback gets -3 in both cases.
            long failureCode = (responseHeader != null) ? responseHeader.getFailureCode(-3) : -3;
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onIOException(int requestId, long error) {
        super.onIOException(requestId, error);
        if (null != callback) {
            // The I/O error value is forwarded unchanged as the failure code.
            callback.onReceivedDataFailed(error);
        }
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);
        if (null == callback) {
            return;
        }

        // A result of any other type triggers neither onReceivedData nor onReceivedDataFailed, so
        // the caller gets no reply at all.
        if (result instanceof GetInvoiceListResponse) {
            callback.onReceivedData((GetInvoiceListResponse) result);
        }
    }
}
