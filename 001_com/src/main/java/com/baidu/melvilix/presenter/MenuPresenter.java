/*
 * Sends the logout request and receives API replies for the menu. The listener methods hide the
 * waiting dialog and forward errors to the view only when requestisFromMoreActivity is true. That
 * flag starts false, and in that case replies are only logged.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class MenuPresenter implements AsyncTaskController.ApiRequestListener {

    boolean isDownloading = false;

    boolean showDownloadPage = false;

    boolean requestisFromMoreActivity = false;

    // 注销状态
    boolean logoutStatus = false;

    // 是否处于活动状态
    boolean active = false;

    private String TAG = "MenuPresenter";

    private IBaseView baseView = null;

    private MelvilixAPIRequest melvilixAPIRequest = null;

    private boolean isNeedUpdate = false;

    private boolean forecUpdate = false;

    private String apkUrl = null;

    private String fileMD5String = null;

    private String newVersion = "V1.0";

    private String content = null;

    public MenuPresenter(IBaseView baseView) {
        this.baseView = baseView;
        melvilixAPIRequest = new MelvilixAPIRequest(baseView.getApplicationContext());
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // The reply object is logged whether or not the flag is set.
        if (requestisFromMoreActivity) {
            baseView.hideWaitingDialog();
        }
        LogUtil.I(TAG, "obj======" + obj);
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // Errors reach the view only when the flag is set; otherwise they are dropped.
        if (requestisFromMoreActivity) {
            baseView.hideWaitingDialog();
            baseView.onError(method, mReshHeader);
        }
    }

    @Override
    public void onIOException(int method, int httpStatusCode) {

        if (requestisFromMoreActivity) {
            baseView.hideWaitingDialog();
            baseView.onIOException(method, httpStatusCode);
        }

    }

    /**
     * All activities are finished before the logout request with code "5" is sent; an exception
     * from either step is printed and not rethrown.
     */
    public void doExit() {
        try {
            // 请求注销
            UmbrellaApplication.getInstance().finishAllActivity();
            melvilixAPIRequest.doLogout("5", this);

        } catch (Exception except) {

            except.printStackTrace();
        }
    }

}
