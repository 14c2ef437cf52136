/*
 * Base presenter for sale-service screens that narrows error handling: onError reads the code and
 * message of the first failure in the response header. For five listed codes it only shows the
 * server's message as a toast. Any other code goes to the inherited handling. isActivityNull stays
 * abstract for each subclass to answer.
 */
package com.baidu.commonlib.onesite.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.List;

public abstract class SaleServiceBasePresenter extends BaseFragmentPresenter {
    @Override
    public abstract boolean isActivityNull();

    @Override
    public void onError(int requestType, ResHeader res) {
        // -1 marks "no failure found"; with a null or empty failure list the code stays -1 and the
        // method does nothing at all, not even the inherited handling.
        long code = -1;
        String message = "";
        List<Failure> failures = res.getFailures();
        if (failures != null && failures.size() > 0) {
            // Only the first failure is read; any later entries are ignored.
            Failure failure = failures.get(0);
            code = failure.getCode();
            message = failure.getMessage();
        }
        if (code != -1) {
            // These codes only show the server's message; other codes go to the default handling
            if (code == 9321) {
                // A null or empty message shows no toast, and the error still does not reach
                // super.onError.
                if (!TextUtils.isEmpty(message)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
                }
            } else if (code == 9323) {
                if (!TextUtils.isEmpty(message)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
                }
            } else if (code == 9324) {
                if (!TextUtils.isEmpty(message)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
                }
            } else if (code == 9325) {
                if (!TextUtils.isEmpty(message)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
                }
            } else if (code == 9326) {
                if (!TextUtils.isEmpty(message)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
                }
            } else {
                // Reached only for real failure codes outside the five listed above.
                super.onError(requestType, res);
            }
        }
    }
}
