/*
 * Submits an SMS report request as JSON to a fixed service path and hands the parsed
 * SmsReportResponse to a listener. The presenter is both the listener and the content adapter of
 * the HTTP process: submitReport stores the request in a field, provideRequestParameter serializes
 * that stored request into the call, and parseResponseContent turns the reply string into a
 * response object. The outcome comes back through onSuccess, onError or onIOException, each of
 * which clears submitting. That flag refuses a second submission, so the stored request stays
 * fixed while one is in flight. Failures are only logged and passed to the base class.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SmsReportRequest;
import com.baidu.commonlib.melvilix.bean.SmsReportResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import app.callback.SmsReportListener;

public class SmsReportPresenter extends UmbrellaBasePresent implements IHttpConnectStructProcessContentAdapter {

    public static final String LOG_TAG = "SubmitSmsReportPresenter";
    public boolean submitting;
    public SmsReportListener view;
    public SmsReportRequest request;

    public SmsReportPresenter(SmsReportListener view) {
        this.view = view;
    }

    public void submitReport(SmsReportRequest request) {
        if (submitting) return;
        if (request == null) return;
        // Requests that are null or have no type id are dropped silently, leaving submitting
        // false.
        if (request.getTypeId() == null) return;
        // Must be stored before the process starts, because provideRequestParameter reads this
        // field.
        this.request = request;
        submitting = true;

        ServerPattern serverPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses drapiSSP = new HttpConnectionStructuredProcesses(serverPattern, this);
        // Runs on a new thread with this presenter as listener and operation 0.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(drapiSSP, this, 0));
    }


    @Override
    public void onError(int operation, ResHeader reason) {
        LogUtil.E(LOG_TAG, "onError:" + operation);
        submitting = false;
        // The listener is not told of failures; only the base class sees them.
        super.onError(operation, reason);
    }

    @Override
    public void onIOException(int operation, long errorCode) {
        LogUtil.E(LOG_TAG, "onIOException:" + operation);
        submitting = false;
        super.onIOException(operation, errorCode);
    }

    @Override
    public void onSuccess(int operation, Object object) {
        LogUtil.E(LOG_TAG, "onSuccess:" + operation);
        submitting = false;
        // A null result from a failed parse clears submitting without notifying the listener.
        if (object instanceof SmsReportResponse) {
            view.showSmsReport((SmsReportResponse) object);
        }
    }

    @Override
    public Object parseResponseContent(Object object) {
        String response = null;
        // Anything other than a string reply gives null.
        if (!(object instanceof String)) return null;
        response = (String) object;
        SmsReportResponse obj = null;
        String responseBuf = response;
        try {
            // A parse exception is printed and leaves the result null.
            obj = JacksonUtil.str2Obj(responseBuf, SmsReportResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl("json/onesite/v1/MessageService/submitSmsReport", UrlPreType.DRAPI,
                false);
        // The second argument appends the type id to a fixed prefix, so type id 5 gives
        // "schemeStartSubmitSMSReport5".
        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(url,
                "schemeStartSubmitSMSReport" + request.getTypeId());
        try {
            // If serialization throws, the parameter is returned without a content body.
            String jString = JacksonUtil.obj2Str(request);
            param.setParameter(HttpConnectionSpParameterKeys.CONTENT, jString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
}
