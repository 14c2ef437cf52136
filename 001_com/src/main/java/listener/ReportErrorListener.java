/*
 * Callback for loading an MCC sub-account report: one method receives the response, the other
 * signals that the request failed.
 */
package listener;

import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;

/**
 * MCC 子账户报告数据的回调
 */
public interface ReportErrorListener {
    void onMccReportLoaded(MccCustomerServiceHomeResponse response);

    void onDataRequestFailed();
}
