/*
 * Sends a schedule update for one campaign and reports the schedule the server returns to an
 * IScheduleSettingView. updateSchedule wraps the given schedule list and the stored plan id in a
 * single-campaign update request. The reply arrives in onSuccess under code 20. mIsLoading blocks
 * overlapping updates from being sent until a callback clears it.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ScheduleType;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.iview.IScheduleSettingView;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSettingPresenter implements ApiRequestListener {

    private IScheduleSettingView mView;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    /**
     * True from sending an update until any of the three callbacks runs. While it is set, further
     * updateSchedule calls do nothing.
     */
    private boolean mIsLoading = false;
    private long mPlanId;

    public ScheduleSettingPresenter(IScheduleSettingView v, long planId) {
        mView = v;
        mPlanId = planId;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mView.getApplicationContext());
    }

    public void updateSchedule(List<ScheduleType> scheduleList) {
        // Nothing is sent, and the view is not told, when a request is already pending or when the
        // presenter was created with plan id 0.
        if (!mIsLoading && (mPlanId != 0)) {
            mIsLoading = true;
            List<CampaignType> campaignTypeList = new ArrayList<CampaignType>();
            CampaignType campaignType = new CampaignType();
            campaignType.setCampaignId(mPlanId);
            campaignType.setSchedule(scheduleList);
            campaignTypeList.add(campaignType);

            UpdateCampaignRequest mUpdateCampaignRequest = new UpdateCampaignRequest();
            mUpdateCampaignRequest.setCampaignTypes(campaignTypeList);
            // The fixed tracker string is passed through unchanged.
            mMelvilixAPIRequest.updateCampaign("218",
                    mUpdateCampaignRequest, this);
        }
    }

    @Override
    public void onSuccess(int method, Object responseBody) {
        // Cleared before the switch, so a reply with an unexpected code still unlocks the next
        // update.
        mIsLoading = false;
        switch (method) {
        case 20:
            UpdateCampaignResponse updateCampaignResponse = (UpdateCampaignResponse) responseBody;
            if (null != updateCampaignResponse) {
                List<CampaignType> listCampaignTypes = updateCampaignResponse.getCampaignTypes();
                if ((null != listCampaignTypes) && listCampaignTypes.size() > 0) {
                    // Only one campaign was sent, so only the first returned entry is read. An
                    // empty or null list leaves the view without a success call.
                    CampaignType type = listCampaignTypes.get(0);
                    mView.onUpdateScheduleSettingSuccess(type.getSchedule());
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        mIsLoading = false;
        mView.onError(method, mReshHeader);
        // The waiting dialog is hidden only on the error and IO paths, after the view has handled
        // the failure.
        mView.hideWaitingDialog();
    }

    @Override
    public void onIOException(int method, int statusCode) {
        mIsLoading = false;
        mView.onIOException(method, statusCode);
        mView.hideWaitingDialog();
    }

}
