/*
 * Background task that checks whether the stored ucname is bound on the server and reports the
 * ucid to a BindAccountPresenter. run checks the network, makes sure a token is enabled through
 * AppBiz, then asks BindBiz.checkUcname for the ucid. It returns either an ActivateAccountResult
 * or a ReturnCode. The AsyncTaskController later hands that object to the listener built in the
 * constructor, which routes it to the presenter's onSuccess or onError, tagged with action 0.
 */
package com.baidu.securitycenter.controller.task;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.securitycenter.bean.ActivateAccountResult;
import com.baidu.securitycenter.bean.ReturnCode;
import com.baidu.securitycenter.controller.biz.AppBiz;
import com.baidu.securitycenter.controller.biz.BindBiz;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.presenter.BindAccountPresenter;
import com.baidu.securitycenter.utils.Common;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

public class ActivateAccountTask implements IThreadTask {
    private AsyncTaskController.ApiRequestListener handler;
    private Context context;
    private int request;
    private BindAccountPresenter presenter;
    private static final String TAG = "ActivateAccountTask";
    
    public ActivateAccountTask(BindAccountPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        // Action id 0 is passed to every presenter callback and is what getAction returns.
        this.request = 0;
        handler = new AsyncTaskController.ApiRequestListener() {
            @Override
            public void onSuccess(int method, Object obj) {
                // Any ReturnCode coming from run counts as a failure here, because success is
                // carried only by an ActivateAccountResult.
                if (obj instanceof ReturnCode) {
                    int code = ((ReturnCode) obj).getCode();
                    ActivateAccountTask.this.presenter.onError(request, code);
                } else if (obj instanceof ActivateAccountResult) {
                    ActivateAccountTask.this.presenter.onSuccess(request, obj);
                } else {
                    // Any other object, null included, is reported to the presenter as code 999.
                    ActivateAccountTask.this.presenter.onError(request, 999);
                }
            }
            
            @Override
            public void onIOException(int method, int statusCode) {
                
            }
            
            @Override
            public void onError(int method, ResHeader mReshHeader) {
                
            }
        };
    }
    
    @Override
    public Object run() {
        Object resultObj = null;
        try {
            if (!Common.isNetWorkConnected(context)) {
                LogUtil.D(TAG, "no network");
                // No network yields code 3, and nothing else is attempted.
                resultObj = new ReturnCode(3);
            } else {
                AppBiz appBiz = new AppBiz(context);
                // If the token is not enabled, one enableToken attempt is made. Failure yields
                // code 1; success goes on to the same ucid lookup that the enabled branch
                // performs.
                if (!appBiz.isTokenEnable()) {
                    if (!appBiz.enableToken()) {
                        LogUtil.D(TAG, "can not get token");
                        resultObj = new ReturnCode(1);
                    } else {
                        BindBiz bindBiz = new BindBiz(context);
                        String ucname = AppInfo.getInstance(context).getUcName();
                        String ucid = bindBiz.checkUcname(ucname);
                        // A null or empty ucid from checkUcname yields code 2. Any non-empty value
                        // is wrapped in an ActivateAccountResult.
                        if (ucid == null || TextUtils.isEmpty(ucid)) {
                            resultObj = new ReturnCode(2);
                        } else {
                            LogUtil.D(TAG, "set ucid: " + ucid);
                            ActivateAccountResult result = new ActivateAccountResult();
                            result.setUcid(ucid);
                            resultObj = result;
                        }                        
                    }
                } else {
                    BindBiz bindBiz = new BindBiz(context);
                    String ucname = AppInfo.getInstance(context).getUcName();
                    String ucid = bindBiz.checkUcname(ucname);
                    if (ucid == null || TextUtils.isEmpty(ucid)) {
                        resultObj = new ReturnCode(2);
                    } else {
                        LogUtil.D(TAG, "set ucid: " + ucid);
                        ActivateAccountResult result = new ActivateAccountResult();
                        result.setUcid(ucid);
                        resultObj = result;
                    } 
                }
            }
        } catch (Exception e) {
            // Any exception from the network, token or lookup steps becomes code 999 instead of
            // escaping run.
            LogUtil.E("exp on ActivateAccountTask", e.toString());
            resultObj = new ReturnCode(999);
        }
        return resultObj;
    }

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return handler;
    }

    @Override
    public int getAction() {
        return request;
    }

}
