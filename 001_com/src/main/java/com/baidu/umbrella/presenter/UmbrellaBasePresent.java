/*
 * Default ApiRequestListener for presenters. Success is ignored, server errors become a login
 * redirect or go to a shared error handler, and I/O failures become a toast. Several subclasses
 * call these methods through super before notifying their own views.
 */
package com.baidu.umbrella.presenter;

import android.content.Context;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

public class UmbrellaBasePresent implements AsyncTaskController.ApiRequestListener {
    /**
     * Subclasses use this as the failure code when none is known; it equals the data-error case in
     * onIOException.
     */
    public static final int DEFAULT_CODE = -3;

    @Override
    public void onSuccess(int method, Object obj) {

    }

    @Override
    public void onError(int method, ResHeader reshHeader) {


        // -1 marks that no failure code was found; a null header or an empty failure list leaves
        // it, so nothing is shown.
        int statusCode = -1;

        List<Failure>
                mFailures = reshHeader != null ? reshHeader.getFailures() : null;
        if (mFailures != null && mFailures.size() > 0) {
            Failure mFailure = mFailures.get(0);
            statusCode = mFailure.getCode();
        }
        
        if (statusCode != -1) {
            switch (statusCode) {

                // 账户不支持使用该应用，回到登录页
                case 8206:
                    UmbrellaApplication.getInstance().startLoginView();
                    break;

                default:

                    // Every other failure code goes to the shared handler together with the
                    // request's method.
                    ConstantFunctions.appBaseErrorCode(UmbrellaApplication.getInstance(), method,
                            statusCode);
                    break;
            }
        }


    }

    @Override
    public void onIOException(int method, int statusCode) {

        Context context = UmbrellaApplication.getInstance();
        StringBuffer errorMsg = new StringBuffer();
        switch (statusCode) {
            case -2:
                errorMsg.append(context.getString(R.string.net_error));
                break;
            case -3:
                errorMsg.append(context.getString(R.string.data_error));
                break;

            default:
                // Any other code, e.g. 0 or 500, shows the unknown-error text, so a toast appears
                // in every case.
                errorMsg.append(context.getString(R.string.unknown_error));
                break;
        }

        ConstantFunctions.setToastMessage(context, errorMsg.toString());


    }
}
