package app.callback;

import com.baidu.commonlib.fengchao.bean.SmsReportResponse;

public interface SmsReportListener {
    /**
     * Receives the whole response object; with one method, a lambda can implement it.
     */
    void showSmsReport(SmsReportResponse response);
}
