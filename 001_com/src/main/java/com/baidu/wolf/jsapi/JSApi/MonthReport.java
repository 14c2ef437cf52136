/*
 * Fetches monthly peer performance data through GetAoPeerDataPresenter with the fixed arguments
 * set here, and relays the outcome to the async callback: received data goes to onSuccess and
 * failures go to onError.
 */
package com.baidu.wolf.jsapi.JSApi;

import com.baidu.commonlib.melvilix.bean.MonthlyReportData;
import com.baidu.commonlib.fengchao.presenter.GetAoPeerDataPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.wolf.sdk.pubinter.jsapi.IAsyncCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.util.HashMap;
import java.util.Map;

public class MonthReport {

    public void fetechPeerPerformanceData(final IWebAppJSCallback jsCallback, final IAsyncCallback callback) {
        final String date = "";

        final GetAoPeerDataPresenter mAoPeerDataPresenter = new GetAoPeerDataPresenter(new NetCallBack<MonthlyReportData>() {
            @Override
            public void onReceivedData(MonthlyReportData rAoPeerData) {
                // A null callback drops the result silently, but the presenter request still runs.
                if (callback != null) {
                    callback.onSuccess(rAoPeerData);
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                if (callback != null) {
                    // Failures reach the caller as a map whose only key is "errorCode", holding
                    // the code boxed as a Long.
                    Map<String, Object> errorResult = new HashMap<String, Object>();
                    errorResult.put("errorCode", errorCode);
                    callback.onError(errorResult);
                }
            }
        });

        mAoPeerDataPresenter.getPeerData(date, "app");
    }
}
