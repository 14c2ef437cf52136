/*
 * Base presenter for sales-area requests, shared by the coupon and sale-event presenters. It
 * changes only error handling: it reads the first failure from the response header, shows that
 * failure's message as a toast for a fixed set of codes, and passes every other code on to
 * BaseFragmentPresenter. Subclasses must supply isActivityNull.
 */
package com.baidu.salesarea.presenter;

import android.text.TextUtils;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.presenter.BaseFragmentPresenter;

import java.util.List;

public abstract  class SaleServiceBasePresenter extends BaseFragmentPresenter {

    @Override
    public void onError(int taskId, ResHeader reshHeader) {
        // When the header has no failures, code stays -1 and the method does nothing: no toast and
        // no call to the parent handler.
        int code = -1;
        String desc = "";
        List<Failure> list = reshHeader.getFailures();
        if (list != null && list.size() > 0) {
            // Only the first failure is examined; any further failures in the list are ignored.
            Failure mFailure = list.get(0);
            code = mFailure.getCode();
            desc = mFailure.getMessage();
        }
        if (code != -1) {
            // For each listed code, the server's message is shown as a toast if it is non-empty,
            // and the parent's handling is skipped. An empty message for these codes produces no
            // feedback at all here.
            switch (code) {
            case 9321:
                if (!TextUtils.isEmpty(desc)) {
                    ConstantFunctions.setToastMessage(
                            UmbrellaApplication.getInstance(), desc);
                }
                break;
            case 9323:
                if (!TextUtils.isEmpty(desc)) {
                    ConstantFunctions.setToastMessage(
                            UmbrellaApplication.getInstance(), desc);
                }
                break;
            case 9324:
                if (!TextUtils.isEmpty(desc)) {
                    ConstantFunctions.setToastMessage(
                            UmbrellaApplication.getInstance(), desc);
                }
                break;
            case 9325:
                if (!TextUtils.isEmpty(desc)) {
                    ConstantFunctions.setToastMessage(
                            UmbrellaApplication.getInstance(), desc);
                }
                break;
            case 9326:
                if (!TextUtils.isEmpty(desc)) {
                    ConstantFunctions.setToastMessage(
                            UmbrellaApplication.getInstance(), desc);
                }
                break;

            default:
                // Any other code, for example 1000, falls through to the parent's default error
                // handling.
                super.onError(taskId, reshHeader);
                break;
            }
        }
    }

    @Override
    public abstract boolean isActivityNull();

}
