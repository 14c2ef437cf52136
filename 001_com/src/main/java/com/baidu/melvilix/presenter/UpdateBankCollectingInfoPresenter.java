/*
 * Opens the bank collecting service or changes its password through one service URL, then stores
 * the returned password locally. updateBankCollectingInfo decides by oldPwd whether to open or to
 * change, shows a waiting dialog and sends on a new thread. An anonymous adapter reads isOpened
 * and the matching request field to build the body, and turns the reply into an
 * UpdateBankCollectingInfo. Each callback clears isLoading and hides the dialog; on success the
 * returned password is saved with BANK_STATUS_OPENED and the view is told. The view is cast to
 * BaseBaiduActivity, so it must be one.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.melvilix.bean.OpenBankCollectingInfoRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateBankCollectingInfo;
import com.baidu.melvilix.bean.UpdateBankCollectingInfoRequest;
import com.baidu.melvilix.bean.UpdateBankCollectingInfoResponse;
import com.baidu.melvilix.iview.IBankCollectingDetailView;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;

public class UpdateBankCollectingInfoPresenter implements AsyncTaskController.ApiRequestListener {

    /**
     * The action code given to the task and checked again in onSuccess.
     */
    public static final int ACTION_UPDATE_BANK_COLLECTING_INFO = 0;

    /**
     * Only one of these two requests is sent per call, chosen by isOpened; the other keeps its
     * value from an earlier call.
     */
    private UpdateBankCollectingInfoRequest updateBankCollectingInfoRequest;
    private OpenBankCollectingInfoRequest openBankCollectingInfoRequest;

    private IBankCollectingDetailView view;
    private Context context;
    /**
     * True when an old password is supplied, which means a change; the adapter reads this when it
     * builds the body.
     */
    private boolean isOpened = false;
    /**
     * Written as the stored status after success, whether the call opened the service or changed
     * the password.
     */
    public static final int BANK_STATUS_OPENED = 1;
    /**
     * True from sending until any callback arrives; it makes further calls no-ops.
     */
    private boolean isLoading;

    public UpdateBankCollectingInfoPresenter(
            IBankCollectingDetailView baseMultipleView) {
        super();
        this.view = baseMultipleView;
        // Reads the context at construction time, so view must not be null.
        this.context = view.getApplicationContext();
    }

    public void updateBankCollectingInfo(String uid, String oldPwd, String newPwd) {
        // A call made while another is in flight is dropped, and no callback follows for it.
        if (!isLoading) {
            isLoading = true;
            ((BaseBaiduActivity) view).showWaitingDialog();
            // A null oldPwd means opening; for example, (uid, null, "p") builds an
            // OpenBankCollectingInfoRequest with newPwd "p" and uid2 uid.
            if (oldPwd != null) {
                isOpened = true;
                UpdateBankCollectingInfoRequest request = new UpdateBankCollectingInfoRequest();
                request.setOldPwd(oldPwd);
                request.setNewPwd(newPwd);
                request.setUid2(uid);
                updateBankCollectingInfoRequest = request;
            } else {
                isOpened = false;
                OpenBankCollectingInfoRequest request = new OpenBankCollectingInfoRequest();
                request.setNewPwd(newPwd);
                request.setUid2(uid);
                openBankCollectingInfoRequest = request;
            }
            ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
            HttpConnectionStructuredProcesses mHttpConnectionStructuredProcess = new HttpConnectionStructuredProcesses(
                    serverPattern, new IHttpConnectStructProcessContentAdapter() {

                @Override
                public HttpConnectStructProcesseParam provideRequestParameter() {
                    String mUrl = UrlBuilder.buildUrl("json/finance/v1/BankCollectingService/updateBankCollectingInfo", UrlPreType.DRAPI, false);
                    // The tracker defaults to the open action; the change branch also sets a
                    // TRACKER parameter of update_bank_collecting.
                    String tracker = "open_bank_collecting";

                    HttpConnectStructProcesseParam parames = new HttpConnectStructProcesseParam(mUrl,
                            tracker);
                    String content = "";
                    try {
                        if (isOpened) {
                            content = JacksonUtil.obj2Str(updateBankCollectingInfoRequest);
                            parames.setParameter(HttpConnectionSpParameterKeys.TRACKER, "update_bank_collecting");
                        } else {
                            content = JacksonUtil.obj2Str(openBankCollectingInfoRequest);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If serialization throws, an empty string is sent as the content.
                    parames.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
                    return parames;
                }

                @Override
                public Object parseResponseContent(Object content) {
                    UpdateBankCollectingInfo updateBankCollectingInfo = null;
                    if (content instanceof String) {
                        String apiResponse = (String) content;
                        // A String reply always yields a non-null object: a parse failure or empty
                        // data leaves this blank instance, and otherwise only the first element of
                        // data is used.
                        updateBankCollectingInfo = new UpdateBankCollectingInfo();
                        UpdateBankCollectingInfoResponse response = new UpdateBankCollectingInfoResponse();
                        try {
                            response = JacksonUtil.str2Obj(apiResponse, UpdateBankCollectingInfoResponse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response != null) {
                            if (response.getData() != null && response.getData().length > 0) {
                                updateBankCollectingInfo = response.getData()[0];
                            }
                        }
                    }

                    return updateBankCollectingInfo;
                }
            });
            HttpConnectionThreadTask mHttpConnectionTask = new HttpConnectionThreadTask(
                    mHttpConnectionStructuredProcess, this, ACTION_UPDATE_BANK_COLLECTING_INFO);
            ThreadManager.runOnNewThread(mHttpConnectionTask);
        }
    }

    @Override
    public void onSuccess(int mAction, Object t) {
        isLoading = false;
        ((BaseBaiduActivity) view).hideWaitingDialog();
        switch (mAction) {
            case ACTION_UPDATE_BANK_COLLECTING_INFO:
                // A null result comes only from a non-String reply; it skips saving and the view
                // callback, although isLoading is still cleared.
                if (t != null) {
                    UpdateBankCollectingInfo updateBankCollectingInfo = (UpdateBankCollectingInfo) t;
                    saveUpdateBankCollectingInfo(updateBankCollectingInfo);
                    view.updateBankCollectingInfo();
                }
                break;
        }
    }

    @Override
    public void onError(int mAction, ResHeader mResHeader) {
        isLoading = false;
        ((BaseBaiduActivity) view).hideWaitingDialog();
        view.onError(mAction, mResHeader);
    }

    @Override
    public void onIOException(int mAction, int statusCode) {
        isLoading = false;
        ((BaseBaiduActivity) view).hideWaitingDialog();
        view.onIOException(mAction, statusCode);
    }

    /*保存打开或者修改银行通详情信息*/
    private void saveUpdateBankCollectingInfo(UpdateBankCollectingInfo updateBankCollectingInfo) {
        if (updateBankCollectingInfo != null) {
            // The uid comes from the ucid_key preference, not from the uid passed to
            // updateBankCollectingInfo.
            String uid = Utils.getSharedPreferencesValue(context, "ucid_key");
            BankCollectingInfo bankCollectingInfo = Utils.getBankInfoFromUid(uid, context);
            // With no stored record, a new one is created so the password can still be saved.
            if (bankCollectingInfo == null) {
                bankCollectingInfo = new BankCollectingInfo();
            }
            // Only the password and status change; the other fields of a stored record are kept.
            bankCollectingInfo.setPwd(updateBankCollectingInfo.getPwd());
            bankCollectingInfo.setStatus(BANK_STATUS_OPENED);
            Utils.saveBankInfo(bankCollectingInfo, context);
        }
    }
}
