/*
 * Listener that receives one SMS report response object.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.SmsReportResponse;

public interface SmsReportListener {
    void showSmsReport(SmsReportResponse response);
}
