/*
 * Shared response handling for forgot-password requests. Each success is checked against server
 * codes and reported to a NetCallBack either as data or as a failure code. Errors and IO failures
 * are reported as codes too. Subclasses start requests through runOneNewThread, which runs a
 * structured HTTP call on a new thread with a given listener.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class ForgetPasswordBasePresenter<T extends ForgetPasswordBaseResponse> extends UmbrellaBasePresent {
    /* no phone */
    public static final int NO_PHONE = 125;
    public static final int SMSCODE_THREETIME_ERROR = 129;
    private static final String TAG = "ForgetPasswordPresenter";

    // 回调
    protected final NetCallBack<T> view;

    public ForgetPasswordBasePresenter(NetCallBack<T> view) {
        this.view = view;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        // With no view nothing is reported, though the base class has still received the callback.
        if (view != null) {
            try {
                ForgetPasswordBaseResponse forgetPasswordBaseResponse = (ForgetPasswordBaseResponse) obj;
                // A null response reports nothing to the view.
                if (forgetPasswordBaseResponse != null) {
                    // Codes are checked in order. 125 and 129 fail with their own code before the
                    // dialog rule, so they never show a dialog. Any other nonzero code shows a
                    // dialog only when showMessage is nonzero and codeDetail exists, and it fails
                    // with that code either way. 0 delivers the response.
                    if (forgetPasswordBaseResponse.getCode() == NO_PHONE) {
                        view.onReceivedDataFailed(NO_PHONE);
                    } else if (forgetPasswordBaseResponse.getCode() == SMSCODE_THREETIME_ERROR) {
                        view.onReceivedDataFailed(SMSCODE_THREETIME_ERROR);
                    } else if (forgetPasswordBaseResponse.getCode() != 0 && forgetPasswordBaseResponse.getShowMessage() != 0
                            && forgetPasswordBaseResponse.getCodeDetail() != null) {
                        // 弹出对话框
                        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                        parameter.title = UmbrellaApplication.getInstance().getString(R.string.suggestion);
                        parameter.content = forgetPasswordBaseResponse.getCodeDetail();
                        parameter.setLeftButton(UmbrellaApplication.getInstance().getString(R.string.yes), null);
                        UmbrellaDialogManager.showDialogInApp(parameter);
                        view.onReceivedDataFailed(forgetPasswordBaseResponse.getCode());
                    } else if (forgetPasswordBaseResponse.getCode() == 0) {
                        // The cast to T is unchecked at this point; only the
                        // ForgetPasswordBaseResponse cast above is enforced.
                        view.onReceivedData((T) obj);
                    } else {
                        view.onReceivedDataFailed(forgetPasswordBaseResponse.getCode());
                    }
                }
            } catch (Exception e) {
                // A payload of the wrong type, or an exception thrown by a view callback inside
                // the try, is reported as -3.
                view.onReceivedDataFailed(-3);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        // Only the first failure's code is reported. A null header, a null or empty failure list,
        // or a null first failure reports nothing.
        if (view != null && reshHeader != null && reshHeader.getFailures() != null
                && !reshHeader.getFailures().isEmpty()) {
            Failure failure = reshHeader.getFailures().get(0);
            if (failure != null) {
                view.onReceivedDataFailed(failure.getCode());
            }
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (view != null) {
            // The raw status code is passed on as the failure code.
            view.onReceivedDataFailed(statusCode);
        }
    }

    /**
     * 开启新线程
     */
    protected void runOneNewThread(String methodName, Object request, AsyncTaskController.ApiRequestListener listener,
                                String tracker, Class<T> thisClass, int action) {
        // The request goes through the Drapi server pattern with the EYE URL prefix. The content
        // adapter is given methodName, request, tracker and thisClass, and the thread task gets
        // listener and action.
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<T>(methodName, UrlPreType.EYE, request, tracker,
                        thisClass, false));
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(process, listener, action);
        ThreadManager.runOnNewThread(threadTask);
    }


}
