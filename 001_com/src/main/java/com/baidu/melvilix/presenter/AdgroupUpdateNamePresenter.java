/*
 * Renames one ad group and shows the name the server confirms. A mIsLoading flag drops repeat
 * requests until a success, error or IO callback clears it. Every callback calls resetState on the
 * view first, which ends the progress shown when the request starts.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateAdgroupRequest;
import com.baidu.melvilix.bean.UpdateAdgroupResponse;
import com.baidu.melvilix.iview.IAdgroupUpdateNameView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class AdgroupUpdateNamePresenter implements AsyncTaskController.ApiRequestListener {

    private IAdgroupUpdateNameView view;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private boolean mIsLoading = false;

    private static final String TAG = "AdgroupUpdateNamePresenter";

    public AdgroupUpdateNamePresenter(IAdgroupUpdateNameView view) {
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * A call made while a request is pending is ignored and gets no callback.
     */
    public void sendAdgroupNameRequest(String userId, String adgroupName, Long mAdgroupID) {
        if (!mIsLoading) {
            mIsLoading = true;
            view.loadingProgress();
            UpdateAdgroupRequest mUpdateAdgroupRequest = new UpdateAdgroupRequest();
            AdgroupType mAdgroupType = new AdgroupType();
            mAdgroupType.setAdgroupId(mAdgroupID);
            mAdgroupType.setAdgroupName(adgroupName);
            // The update API takes an array of adgroup types; this request carries one entry
            // holding the id and the new name.
            AdgroupType[] typeArray = new AdgroupType[1];
            typeArray[0] = mAdgroupType;
            mUpdateAdgroupRequest.setAdgroupTypes(typeArray);
            mMelvilixAPIRequest.updateAdgroupName(userId, mUpdateAdgroupRequest, this);
        }
    }

    @Override
    public void onSuccess(int action, Object result) {
        view.resetState();
        mIsLoading = false;
        switch (action) {
            case 86: // 更新推广组名称
                UpdateAdgroupResponse mUpdateAdgroupResponse = (UpdateAdgroupResponse) result;
                AdgroupType[] adgroupTypeArray = mUpdateAdgroupResponse.getAdgroupTypes();
                // A null or empty array leaves the displayed name unchanged after resetState.
                if (adgroupTypeArray != null && adgroupTypeArray.length > 0) {
                    AdgroupType mAdgroupType = adgroupTypeArray[0];
                    // The view shows the name returned by the server rather than the argument that
                    // was sent.
                    String adgroupName = mAdgroupType.getAdgroupName();
                    view.setAdgroupName(adgroupName);
                }
                break;
        }
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        view.resetState();
        mIsLoading = false;
        // Loading is cleared before the view reports the error, so a retry from the error handler
        // is accepted.
        view.onError(action, mReshHeader);
    }

    @Override
    public void onIOException(int action, int statusCode) {
        view.resetState();
        mIsLoading = false;
        view.onIOException(action, statusCode);
    }

}
