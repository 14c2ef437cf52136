/*
 * Base presenter for the lixianbao network calls. Subclasses build a request and call
 * runOneNewThread, which wraps it in a structured HTTP process against the ProductService API
 * path, starts it on a new thread with this presenter as listener, and logs a mobile statistic
 * event. Results come back through onSuccess, onError and onIOException. Each of these calls the
 * superclass first and then forwards to the NetCallBack view if one was given. The integer method
 * code travels with the task; both the toast rule in onSuccess and the event choice in
 * addMobileStatistic switch on it.
 */
package com.baidu.lixianbao.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;
import com.baidu.lixianbao.bean.TransferRequest;
import com.baidu.lixianbao.constants.LixianbaoUtils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnStructProcessAdapterWithoutAuthChcek;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * T is the response type the view receives, and it must extend LixianbaoBaseResponse because
 * onSuccess reads status and code from it.
 */
public class LixianbaoBasePresenter<T extends LixianbaoBaseResponse> extends UmbrellaBasePresent
{
    private static final String TAG = "LixiaobaoBasePresenter";
    
    /**
     * May be null; each callback checks it first, and when it is null nothing is forwarded.
     */
    protected final NetCallBack<T> view;
    
    public LixianbaoBasePresenter(NetCallBack<T> view)
    {
        this.view = view;
    }

    @SuppressWarnings("unchecked")
    public void onSuccess(int method, Object obj)
    {
        super.onSuccess(method, obj);

        if (view != null)
        {
            try
            {
                // A wrong type or a null obj throws here, and the catch turns that into failure
                // code -3. Any exception thrown by the view's own onReceivedData is caught the
                // same way.
                LixianbaoBaseResponse response = (LixianbaoBaseResponse)obj;
                // submitLixianbaoCall (8) shows no toast on a failed status
                if(response.getStatus() != 0 && method != 8)
                {
                    // A non-zero status still reaches the view below; the toast only adds a
                    // message mapped from the response code.
                    String errorMsg = LixianbaoUtils.getErrorCodeString(response.getCode());
                    ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), errorMsg);
                }
                view.onReceivedData((T)obj);
            }
            catch (Exception e)
            {
                view.onReceivedDataFailed(-3);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }
    
    public void onError(int method, ResHeader reshHeader)
    {
        super.onError(method, reshHeader);
        
        // Only the first failure's code is forwarded; with no header, a null list or an empty list
        // the view gets no callback at all.
        if(view != null && reshHeader != null && reshHeader.getFailures() != null && !reshHeader.getFailures().isEmpty())
        {
            Failure failure = reshHeader.getFailures().get(0);
            if(failure != null)
            {
                view.onReceivedDataFailed(failure.getCode());
            }
        }
    }

    public void onIOException(int method, int statusCode)
    {
        super.onIOException(method, statusCode);
        if(view != null)
        {
            // The HTTP status code goes to the same onReceivedDataFailed that server failure codes
            // use, so the view tells them apart only by value.
            view.onReceivedDataFailed(statusCode);
        }
    }
    
    protected void runOneNewThread(String interfaceName,
            Object requestObj, AsyncTaskController.ApiRequestListener listenerObj,
            String tag, Class<T> cls, int method)
    {
        // The URL path given to the adapter is the same for every subclass, so interfaceName
        // reaches the request only through this pattern.
        ServerPattern errorPattern = ServerPatternFactory
            .getNoErrorDrapiPatternV2("LixianbaoAPI", interfaceName);
        HttpConnectionStructuredProcesses structuredProcess = new HttpConnectionStructuredProcesses(
                errorPattern, new HttpConnStructProcessAdapterWithoutAuthChcek(
                        "json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                        requestObj, tag, cls, true));

        // The method code is handed to the task so the callbacks get it back and can tell the
        // calls apart.
        HttpConnectionThreadTask httpConnTask = new HttpConnectionThreadTask(
                structuredProcess, listenerObj, method);
        
        ThreadManager.runOnNewThread(httpConnTask);
        // The statistic is logged when the request starts, not when it succeeds, so failed calls
        // are counted too.
        addMobileStatistic(method, requestObj);
    }
    
    /**
     * 上报移动统计
     */
    private void addMobileStatistic(int action, Object request) {
        // Method codes map to events as follows: 2 is overview, 3 call list, 4 modify call, 6
        // transfer and 8 submit call; any other code leaves eventId null and no event is sent.
        Context ctx = UmbrellaApplication.getInstance();
        String eventId = null;
        switch (action) {
            case 2:
                eventId = ctx.getString(R.string.lxb_statistic_get_overview_id);
                break;
            case 3:
                eventId = ctx.getString(R.string.lxb_statistic_get_call_list_id);
                break;
            case 6:
                if (request instanceof TransferRequest) {
                    TransferRequest r = (TransferRequest) request;
                    // A direction above zero, such as TransferPresenter.TRANSFER_IN = 1, counts as
                    // transfer in; zero or below, such as TRANSFER_OUT = -1, counts as out. For
                    // code 6 a request that is not a TransferRequest logs nothing.
                    if (r.getDirection() > 0) {
                        eventId = ctx.getString(R.string.lxb_statistic_transfer_in_id);
                    } else {
                        eventId = ctx.getString(R.string.lxb_statistic_transfer_out_id);
                    }
                }
                break;
            case 4:
                eventId = ctx.getString(R.string.lxb_statistic_modify_call_id);
                break;
            case 8:
                eventId = ctx.getString(R.string.lxb_statistic_submit_lxb_call_id);
                break;
        }
        
        // Also skips the event if the resource string resolves to empty.
        if (!TextUtils.isEmpty(eventId)) {
            StatWrapper.onEvent(ctx, eventId, 
                    ctx.getString(R.string.mobile_statistics_click_label_default), 1);
        }
    }
}
