/*
 * Changes only error handling. When the header's first failure has type 1024 and a non-empty
 * message, that message is shown as a toast and the base onError is skipped. Every other case goes
 * to the base handler.
 */
package com.baidu.commonlib.umbrella.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;

import java.util.List;

public class BaseHandlerAppServiceErrorPresent extends UmbrellaBasePresent {
    @Override
    public void onError(int requestId, ResHeader header) {
        // A null header cannot carry failures, so base handling applies.
        if(header == null){
            super.onError(requestId, header);
            return;
        }
        List<Failure> failures = header.getFailures();
        // Only the first failure is examined; a missing or null one means base handling.
        if(failures == null || failures.size() == 0 || failures.get(0) == null){
            super.onError(requestId, header);
            return;
        }
        // type 1024: the server message is shown directly as a toast
        if(TextUtils.isEmpty(failures.get(0).getMessage()) || failures.get(0).type == null || failures.get(0).type.intValue() != 1024){
            super.onError(requestId, header);
            return;
        }else {
            // The toast uses the context from DataManager, and the base handler does not run for
            // this case.
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),failures.get(0).getMessage() );
            return;
        }
    }
}
