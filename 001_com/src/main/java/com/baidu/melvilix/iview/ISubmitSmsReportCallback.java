/*
 * Receives the SmsReportResponse when an SMS report submission returns.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.SmsReportResponse;

public interface ISubmitSmsReportCallback {
    public void onSubmitCallback(SmsReportResponse response);
}
