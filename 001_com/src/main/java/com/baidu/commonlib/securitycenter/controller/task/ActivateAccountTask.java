/*
 * Background task that, when the device is online and isTokenEnable or enableToken returns true,
 * asks the server for the ucid of the stored account name. run returns either an
 * ActivateAccountResult holding that ucid or a ReturnCode. The listener from getCallBack turns
 * those objects into presenter calls tagged with request.
 */
package com.baidu.commonlib.securitycenter.controller.task;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.securitycenter.bean.ActivateAccountResult;
import com.baidu.securitycenter.bean.ReturnCode;
import com.baidu.securitycenter.controller.biz.AppBiz;
import com.baidu.commonlib.securitycenter.controller.biz.BindBiz;
import com.baidu.commonlib.securitycenter.model.AppInfo;
import com.baidu.commonlib.securitycenter.presenter.BindAccountPresenter;
import com.baidu.commonlib.securitycenter.utils.Common;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;

public class ActivateAccountTask implements IThreadTask {

    private static final String TAG = "ActivateAccountTask";

    private BindAccountPresenter presenter;

    private Context context;

    private ApiRequestListener handler;
    //请求，根据请求的不同操作不同的功能
    private int request;

    public ActivateAccountTask(BindAccountPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        request = 0;
        handler = new ApiRequestListener() {

            @Override
            public void onSuccess(int action, Object result) {
                // Any ReturnCode counts as failure here, and its code becomes the presenter's
                // error number; run returns a ReturnCode only on its failure paths.
                if (result instanceof ReturnCode) {
                    int errno = ((ReturnCode) result).getCode();
                    ActivateAccountTask.this.presenter.onError(request, errno);
                } else if (result instanceof ActivateAccountResult) {
                    ActivateAccountTask.this.presenter.onSuccess(request, result);
                } else {
                    // Objects of any other type, including null, are reported as error 999.
                    ActivateAccountTask.this.presenter.onError(request, 999);
                }
            }

            @Override
            public void onIOException(int action, long delay) {

            }

            @Override
            public void onError(int action, ResHeader status) {

            }
        };
    }

    @Override
    public Object run() {
        try {
            // Codes produced below: 1 for no token, 2 for no ucid, 3 for no network and 999 for an
            // exception.
            Object returnObj = null;
            if (Common.isNetWorkConnected(context)) {
                AppBiz appBiz = new AppBiz(context);
                // enableToken is called only when isTokenEnable is false, because the or
                // short-circuits.
                if (appBiz.isTokenEnable() || appBiz.enableToken()) {
                    BindBiz bindBiz = new BindBiz(context);
                    String ucid = bindBiz.checkUcname(AppInfo.getInstance(context).getUcName());
                    // A null or empty ucid means checkUcname gave no id for the name and is
                    // reported as code 2.
                    if (ucid != null && !TextUtils.isEmpty(ucid)) {
                        LogUtil.D(TAG, "set ucid: " + ucid);
                        ActivateAccountResult result = new ActivateAccountResult();
                        returnObj = result;
                        result.setUcid(ucid);
                    } else {
                        returnObj = new ReturnCode(2);
                    }
                } else {
                    LogUtil.D(TAG, "can not get token");
                    returnObj = new ReturnCode(1);
                }
            } else {
                LogUtil.D(TAG, "no network");
                returnObj = new ReturnCode(3);
            }
            return returnObj;
        } catch (Exception e) {
            LogUtil.E("exp on ActivateAccountTask", e.toString());
            return new ReturnCode(999);
        }
    }

    @Override
    public ApiRequestListener getCallBack() {
        return handler;
    }

    @Override
    public int getAction() {
        return request;
    }

}
