/*
 * Submits a new schedule for one campaign and forwards the outcome to a schedule view.
 * updateSchedule skips the call while one is pending or when the id is 0. It builds a campaign
 * holding only the id and the schedule and sends it under ACTION_UPDATE_CAMPAIGN. Errors are
 * passed to the view and close its waiting dialog. onSuccess clears the pending flag and acts only
 * on that request code with an update response, passing the first returned campaign's schedule,
 * converted to the older types, to the view.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;

import app.callback.ScheduleView;

import java.util.List;

/**
 * 推广计划排期设置提交更新
 */

public class CampaignScheduleUpdater implements ApiRequestListener {

    public ScheduleView view = null;
    public long campaignId = 0;

    /**
     * Cleared by all three listener methods, including a success that carries another request code
     * or empty data.
     */
    public boolean inProgress = false;
    public UpdateCampaignPresenter presenter = null;

    public CampaignScheduleUpdater(ScheduleView view, long id) {
        this.view = view;
        this.campaignId = id;
        presenter = new UpdateCampaignPresenter(this);
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        inProgress = false;
        view.onError(requestCode, header);
        view.hideWaitingDialog();
    }

    @Override
    public void onIOException(int requestCode, long error_code) {
        inProgress = false;
        view.onIOException(requestCode, error_code);
        view.hideWaitingDialog();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        inProgress = false;
        if (requestCode == Constants.ACTION_UPDATE_CAMPAIGN && result instanceof UpdateCampaignResponse) {
            CampaignType[] ctype = ((UpdateCampaignResponse) result).data;
            if (ctype == null || ctype.length <= 0) {
                return;
            }
            CampaignType ret = ctype[0];
            if (ret == null) {
                return;
            }
            view.onUpdateScheduleSettingSuccess(UpdateCampaignPresenter.convertToOldScheduleTypes(ret.schedule));
        }
    }

    /**
     * 更新推广计划的排期设置
     */
    public void updateSchedule(List<ScheduleType> scheduleList) {
        if (inProgress) {
            return;
        }
        if (campaignId == 0) {
            return;
        }
        inProgress = true;

        CampaignType newCampaign = new CampaignType();
        newCampaign.campaignId = campaignId;
        // An empty list gets a zero-length array, because the one-element array given to toArray
        // would otherwise come back holding a single null.
        if (scheduleList.size() == 0) {
            newCampaign.schedule = new ScheduleType[0];
        } else {
            newCampaign.schedule = scheduleList.toArray(new ScheduleType[1]);
        }
        presenter.updateCampaign(newCampaign, "218", Constants.ACTION_UPDATE_CAMPAIGN);
    }

}
