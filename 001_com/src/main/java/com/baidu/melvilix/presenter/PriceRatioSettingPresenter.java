/*
 * Sends one campaign's new price ratio to the server and reports the outcome to a view.
 * updateRatio wraps the plan id and ratio in a one-entry UpdateCampaignRequest and passes itself
 * as the listener. mIsLoading ignores further calls until one of the three callbacks clears it. On
 * success with mark 20, the ratio echoed back in the first returned campaign goes to the view.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.iview.IPriceRatioSettingView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.List;

public class PriceRatioSettingPresenter implements AsyncTaskController.ApiRequestListener {

    private IPriceRatioSettingView mPriceRatioSettingView;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    /**
     * True from sending a request until any callback arrives; while it is set, updateRatio returns
     * without doing anything.
     */
    private boolean mIsLoading = false;

    public PriceRatioSettingPresenter(IPriceRatioSettingView priceRatioSettingView) {
        mPriceRatioSettingView = priceRatioSettingView;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mPriceRatioSettingView.getApplicationContext());
    }

    public void updateRatio(float ratio, Long planId, String tracker) {
        if (mIsLoading) {
            return;
        }
        mPriceRatioSettingView.loadingProgress();
        mIsLoading = true;
        // The plan id becomes the campaign id of the single entry sent.
        List<CampaignType> campaignTypeList = new ArrayList<CampaignType>();
        CampaignType campaignType = new CampaignType();
        campaignType.setCampaignId(planId);
        campaignType.setPriceRatio(ratio);
        campaignTypeList.add(campaignType);
        UpdateCampaignRequest mUpdateCampaignRequest = new UpdateCampaignRequest();
        mUpdateCampaignRequest.setCampaignTypes(campaignTypeList);
        mMelvilixAPIRequest.updateCampaign(tracker, mUpdateCampaignRequest, this);
    }

    @Override
    public void onSuccess(int mark, Object object) {
        mIsLoading = false;
        // The view state is reset for every mark, including those the switch below does not
        // handle.
        mPriceRatioSettingView.resetState();
        switch (mark) {
            case 20:
                UpdateCampaignResponse ucr = (UpdateCampaignResponse) object;
                if (ucr != null) {
                    List<CampaignType> cts = ucr.getCampaignTypes();
                    // Only the first returned campaign is read; a null or empty list gives the
                    // view no success call, although loading has already been cleared.
                    if (cts != null && cts.size() > 0) {
                        CampaignType mCampaignType = cts.get(0);
                        float value = mCampaignType.getPriceRatio();
                        long id = mCampaignType.getCampaignId();
                        mPriceRatioSettingView.onUpdatePriceRatioSuccess(value);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int mark, ResHeader mReshHeader) {
        mIsLoading = false;
        mPriceRatioSettingView.onError(mark, mReshHeader);
    }

    @Override
    public void onIOException(int mark, int error) {
        mIsLoading = false;
        mPriceRatioSettingView.onIOException(mark, error);
    }

}
