/*
 * Loads the general report for a product, hands the response to a fragment and tells the hosting
 * activity how the refresh ended. refresh chooses the request by product code, passing
 * Utils.befoDay() as the date and this presenter as listener. onSuccess marks the refresh finished
 * and routes by response class, while onError and onIOException log and mark it failed.
 */
package com.baidu.datacenter.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.datacenter.api.DataCenterApiRequest;
import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.datacenter.bean.GetAccountWithRatioDataResponse;
import com.baidu.datacenter.ifragment.IGeneralReportFragment;
import com.baidu.datacenter.ui.activity.IDataCenterBaseActivity;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

public class GeneralReportPresenter extends BaseFragmentPresenter implements
        AsyncTaskController.ApiRequestListener {

    private static String TAG = "GeneralReportPresenter";

    private int productCode;

    /* fragment need to deal with the data */
    private IGeneralReportFragment fragment;

    /* activity is used to hold fragment */
    private IDataCenterBaseActivity activity;

    /* real api requester */
    private DataCenterApiRequest apiRequest;

    /**
     * The activity must be non-null here, since its application context is taken at once to build
     * the API requester.
     */
    public GeneralReportPresenter(int productCode, IGeneralReportFragment fragment, IDataCenterBaseActivity activity) {
        this.productCode = productCode;
        this.fragment = fragment;
        this.activity = activity;
        apiRequest = new DataCenterApiRequest(activity.getApplicationContext());
    }

    @Override
    public boolean isActivityNull() {
        boolean activityNull = false;
        if (fragment instanceof Fragment) {
            Fragment f = (Fragment) fragment;
            activityNull = f.getActivity() == null;
        }
        return activityNull;
    }

    @Override
    public void onSuccess(int method, Object object) {
        // Called before the type check, so the activity is marked finished even when the object
        // has an unexpected class and is only logged.
        activity.refeshFinished(0);
        if (object instanceof GetAccountDetailAndSumResponse) {
            GetAccountDetailAndSumResponse response = ((GetAccountDetailAndSumResponse) object);
            // The account-and-sum response is shared with the fragment before the UI update; the
            // ratio response below is not shared.
            fragment.shareNetData(response);
            fragment.updateUI(response);
        } else if (object instanceof GetAccountWithRatioDataResponse) {
            fragment.updateUI(((GetAccountWithRatioDataResponse) object));
        } else {
            LogUtil.W(TAG, "Object class is wrong: " + object);
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        LogUtil.W(TAG, "onError method=" + method + ", mReshHeader="
                + mReshHeader);
        if(activity!=null){
            activity.refeshFailed(0);
        }
    }

    @Override
    public void onIOException(int method, int statecode) {
        LogUtil.W(TAG, "onIOException method=" + method + ", statusCode="
                + statecode);
        if(activity!=null){
            activity.refeshFailed(0);
        }
    }

    public void refresh() {
        // Code 0 requests the account detail and sum; any other code requests that product's ratio
        // data.
        if (this.productCode == 0) {
            apiRequest.getAccountDetailAndSum("performance_data_1", Utils.befoDay(), this);
        } else {
            apiRequest.getAccountWithRatioData("no_use_tracker", productCode, Utils.befoDay(), this);
        }
    }

}
