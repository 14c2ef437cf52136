/*
 * Loads the assessment gift-bag options for a task and plan, and enrolls the user in a chosen
 * option. Each is an HTTP call run on a new thread through the structured-process pipeline. Each
 * request carries an action code, and the three callbacks switch on that code to send the outcome
 * to the matching view method. A successful options load keeps the whole response and its first
 * data entry in public fields, which the view can read after onDataLoaded.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.onesite.presenter.SaleServiceBasePresenter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.SaleChooseBagData;
import com.baidu.umbrella.bean.SaleChooseBagRequest;
import com.baidu.umbrella.bean.SaleChooseBagResponse;
import com.baidu.umbrella.bean.SaleEventEnrollRequest;
import com.baidu.umbrella.bean.SaleEventEnrollResponse;

import com.baidu.salesarea.iview.IChooseBagActivity;

public class ChooseBagPresenter extends SaleServiceBasePresenter {
    public static final String TAG = "ChooseBagPresenter";

    /**
     * Holds the last options response. It is set only in onSuccess for the choose-bag action, so
     * it stays null until a load succeeds.
     */
    public SaleChooseBagResponse chooseBagResponse;

    /**
     * Holds the first entry of chooseBagResponse.data. It is assigned only when that list is
     * non-empty, so a later empty response leaves the earlier value in place.
     */
    public SaleChooseBagData chooseBagData;

    public IChooseBagActivity view;

    /**
     * onError and onIOException skip all view calls when this is null.
     */
    public ChooseBagPresenter(IChooseBagActivity view) {
        this.view = view;
    }

    @Override
    public boolean isActivityNull() {
        return false;
    }

    /*
     * 加载考核礼包选项
     */
    public void loadChooseBagOptions(Long taskId, Long planId) {
        SaleChooseBagRequest request = new SaleChooseBagRequest();
        // The uid comes from the shared DataManager context. taskId and planId are sent as given,
        // including null.
        request.uid = Utils.getUcid(DataManager.getInstance().getContext());
        request.taskId = taskId;
        request.planId = planId;

        // The options request uses the MARKET URL prefix and the path RuleService/getTaskOptions,
        // and the reply is parsed into SaleChooseBagResponse.
        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<SaleChooseBagResponse> httpContentAdapter =
            new HttpConnectStructProcessContentAdapter<SaleChooseBagResponse>(
                "RuleService/getTaskOptions", UrlPreType.MARKET, request, TAG,
                SaleChooseBagResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
            noErrorDrapiPattern, httpContentAdapter);
        // ACTION_CHOOSE_BAG becomes the resultCode that the callbacks switch on.
        HttpConnectionThreadTask task =
            new HttpConnectionThreadTask(processes, this, Constants.ACTION_CHOOSE_BAG);
        // This returns at once; the outcome arrives later through onSuccess, onError or
        // onIOException on this presenter.
        ThreadManager.runOnNewThread(task);
    }

    /*
     * 加载 task 获取礼包(单个 task 的情况)
     */
    public void loadChooseBagByTask(Long taskId) {
        // In the single-task case, planId is sent as null.
        loadChooseBagOptions(taskId, null);
    }

    /*
     * 领取考核任务礼包
     */
    public void acceptTask(Long taskOptionId, int type) {
        // The enroll request takes its uid from the same context, and type is passed straight
        // through.
        SaleEventEnrollRequest request = new SaleEventEnrollRequest();
        request.uid = Utils.getUcid(DataManager.getInstance().getContext());
        request.taskOptionId = taskOptionId;
        request.type = type;
        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<SaleEventEnrollResponse> httpContentAdapter =
            new HttpConnectStructProcessContentAdapter<SaleEventEnrollResponse>(
                "RuleService/acceptTask", UrlPreType.MARKET, request, TAG,
                SaleEventEnrollResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
            noErrorDrapiPattern, httpContentAdapter);
        // ACTION_ENROLL tags this request, so the callbacks route its outcome to the enroll view
        // methods.
        HttpConnectionThreadTask task =
            new HttpConnectionThreadTask(processes, this, Constants.ACTION_ENROLL);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int resultCode, ResHeader errorMsg) {
        // The base handling runs first, even when no view is attached.
        super.onError(resultCode, errorMsg);
        if (view == null) {
            return;
        }
        // A choose-bag failure reports onDataLoadFailed and an enroll failure reports
        // onEnrollFailed; any other code is ignored.
        switch (resultCode) {
            case Constants.ACTION_CHOOSE_BAG:
                view.onDataLoadFailed();
                break;
            case Constants.ACTION_ENROLL:
                view.onEnrollFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onIOException(int resultCode, long exception) {
        super.onIOException(resultCode, exception);
        if (view == null) {
            return;
        }
        // An I/O failure on the options load reports onLoadException, which is separate from the
        // server-error path. Enroll reports onEnrollFailed on both paths.
        switch (resultCode) {
            case Constants.ACTION_CHOOSE_BAG:
                view.onLoadException();
                break;
            case Constants.ACTION_ENROLL:
                view.onEnrollFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int resultCode, Object obj) {
        switch (resultCode) {
            case Constants.ACTION_CHOOSE_BAG:
                if (obj instanceof SaleChooseBagResponse) {
                    chooseBagResponse = (SaleChooseBagResponse) obj;
                    // The response is stored even when its data is null or empty. In that case
                    // neither chooseBagData nor the view is updated.
                    if (chooseBagResponse.data != null && chooseBagResponse.data.size() != 0) {
                        chooseBagData = chooseBagResponse.data.get(0);
                        view.onDataLoaded();
                    }
                }
                break;
            case Constants.ACTION_ENROLL:
                // Only the response type is checked; its content is not looked at before success
                // is reported.
                if (obj instanceof SaleEventEnrollResponse) {
                    view.onEnrollSuccess();
                }
                break;
            default:
                break;
        }
    }

}
