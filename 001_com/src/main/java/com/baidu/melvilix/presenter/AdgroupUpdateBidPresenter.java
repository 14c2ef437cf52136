/*
 * Sends a new maximum price for one ad group and shows the price the server confirms. A mIsLoading
 * flag drops repeat requests until one of the three callbacks clears it. Each callback calls
 * resetState on the view before anything else, so the progress started in sendAdgroupPriceRequest
 * always ends.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateAdgroupRequest;
import com.baidu.melvilix.bean.UpdateAdgroupResponse;
import com.baidu.melvilix.iview.IAdgroupUpdateBidView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class AdgroupUpdateBidPresenter implements AsyncTaskController.ApiRequestListener {
    private IAdgroupUpdateBidView view;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private boolean mIsLoading = false;

    private static final String TAG = "AdgroupUpdateBidPresenter";

    public AdgroupUpdateBidPresenter(IAdgroupUpdateBidView view) {
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * A call made while a request is pending is ignored and gets no callback.
     */
    public void sendAdgroupPriceRequest(String userId, double maxPrice, Long mAdgroupID) {
        if (!mIsLoading) {
            mIsLoading = true;
            view.loadingProgress();
            UpdateAdgroupRequest mUpdateAdgroupRequest = new UpdateAdgroupRequest();
            AdgroupType mAdgroupType = new AdgroupType();
            mAdgroupType.setAdgroupId(mAdgroupID);
            mAdgroupType.setMaxPrice(maxPrice);
            // The update API takes an array of adgroup types; only one is sent here.
            AdgroupType[] typeArray = new AdgroupType[1];
            typeArray[0] = mAdgroupType;
            mUpdateAdgroupRequest.setAdgroupTypes(typeArray);
            mMelvilixAPIRequest.updateAdgroupPrice(userId, mUpdateAdgroupRequest, this);
        }
    }

    @Override
    public void onSuccess(int action, Object result) {
        view.resetState();
        mIsLoading = false;
        switch (action) {
            case 83: // 更新推广组出价
                UpdateAdgroupResponse mUpdateAdgroupResponse = (UpdateAdgroupResponse) result;
                // With no adgroup types in the response, the view gets only resetState and the
                // price shown stays the same.
                AdgroupType[] adgroupTypeArray = mUpdateAdgroupResponse.getAdgroupTypes();
                if (adgroupTypeArray != null) {
                    // The first entry corresponds to the single ad group that was sent.
                    AdgroupType mAdgroupType = adgroupTypeArray[0];
                    // The view shows the price returned by the server, not the maxPrice argument.
                    double adgroupPrice = mAdgroupType.getMaxPrice();
                    view.setAdgroupPrice(adgroupPrice);
                }
                break;
        }
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        view.resetState();
        mIsLoading = false;
        // The error goes to the view after the loading state is cleared, so the user can retry
        // right away.
        view.onError(action, mReshHeader);
    }

    @Override
    public void onIOException(int action, int statusCode) {
        view.resetState();
        mIsLoading = false;
        view.onIOException(action, statusCode);
    }

}
