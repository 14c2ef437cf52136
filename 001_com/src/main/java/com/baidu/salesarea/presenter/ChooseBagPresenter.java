/*
 * Loads the task options for a sale event and enrolls the user in a chosen option, each as a
 * separate MARKET request run on its own thread with this presenter as listener. getInfo uses
 * method code 210 and acceptTask uses 211, and the callbacks switch on that code to pick the
 * IChooseBagActivity method. A successful load stores the first entry in the public data field
 * before notifying the activity, so the activity should read data only after onDataLoaded.
 */
package com.baidu.salesarea.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.SaleChooseBagData;
import com.baidu.salesarea.bean.SaleChooseBagRequest;
import com.baidu.salesarea.bean.SaleChooseBagResponse;
import com.baidu.salesarea.bean.SaleEventEnrollRequest;
import com.baidu.salesarea.bean.SaleEventEnrollResponse;
import com.baidu.salesarea.iview.IChooseBagActivity;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class ChooseBagPresenter extends SaleServiceBasePresenter {
    private static final String TAG = "ChooseBagPresenter";
    private IChooseBagActivity activity;
    /**
     * Set only by a 210 response with a non-empty list; otherwise it stays null or keeps its
     * previous value.
     */
    public SaleChooseBagData data;
    /**
     * Last full getInfo response; only its first data entry is exposed through data.
     */
    private SaleChooseBagResponse response;

    public ChooseBagPresenter(IChooseBagActivity activity) {
        this.activity = activity;
    }

    public void getInfo(Long taskId) {
        // Sends planId as null in the request.
        getInfo(taskId, null);
    }

    public void getInfo(Long taskId, Long planId) {
        SaleChooseBagRequest requestObj = new SaleChooseBagRequest();
        // The id is sent whatever its value; unlike TransferPresenter, there is no positive-id
        // check here.
        requestObj.uid = Utils.getUcid(UmbrellaApplication.getInstance());
        requestObj.taskId = taskId;
        requestObj.planId = planId;

        ServerPattern errorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<SaleChooseBagResponse> adapter = new
                HttpConnectStructProcessContentAdapter<>(
                "RuleService/getTaskOptions", UrlPreType.MARKET,
                requestObj, TAG, SaleChooseBagResponse.class, false);
        HttpConnectionStructuredProcesses structuredProcess = new HttpConnectionStructuredProcesses(
                errorPattern, adapter);

        // Code 210 marks this as the load call for onSuccess, onError and onIOException.
        HttpConnectionThreadTask httpConnTask = new HttpConnectionThreadTask(
                structuredProcess, this, 210);

        ThreadManager.runOnNewThread(httpConnTask);
    }

    public void acceptTask(Long taskOptionId, int type) {
        SaleEventEnrollRequest requestObj = new SaleEventEnrollRequest();
        requestObj.uid = Utils.getUcid(UmbrellaApplication.getInstance());
        requestObj.taskOptionId = taskOptionId;
        requestObj.type = type;

        ServerPattern errorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<SaleEventEnrollResponse> adapter = new
                HttpConnectStructProcessContentAdapter<>(
                "RuleService/acceptTask", UrlPreType.MARKET,
                requestObj, TAG, SaleEventEnrollResponse.class, false);
        HttpConnectionStructuredProcesses structuredProcess = new HttpConnectionStructuredProcesses(
                errorPattern, adapter);

        HttpConnectionThreadTask httpConnTask = new HttpConnectionThreadTask(
                structuredProcess, this, 211);

        ThreadManager.runOnNewThread(httpConnTask);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 210:
                // A wrong type or an empty data list returns with no activity callback, so the
                // screen gets neither onDataLoaded nor onDataLoadFailed.
                if (!(obj instanceof SaleChooseBagResponse)) {
                    return;
                }
                response = (SaleChooseBagResponse) obj;
                if (response.data == null || response.data.size() == 0) {
                    return;
                }

                // 只取第一个活动
                data = response.data.get(0);
                activity.onDataLoaded();
                break;
            case 211:
                // Enrollment success needs only the right response type; the response content is
                // not read.
                if (obj instanceof SaleEventEnrollResponse) {
                    activity.onEnrollSuccess();
                }
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        if (activity == null) {
            return;
        }
        switch (method) {
            case 210:
                // A server error on the load maps to onDataLoadFailed, while an I/O failure maps
                // to onLoadException below; for enrollment both paths end in onEnrollFailed.
                activity.onDataLoadFailed();
                break;
            case 211:
                activity.onEnrollFailed();
                break;
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (activity == null) {
            return;
        }
        switch (method) {
            case 210:
                activity.onLoadException();
                break;
            case 211:
                activity.onEnrollFailed();
                break;
        }
    }

    /**
     * Returns false regardless of what the activity field holds.
     */
    @Override
    public boolean isActivityNull() {
        return false;
    }
}
