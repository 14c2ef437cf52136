/*
 * Submits a new schedule for one feed campaign and reports the outcome to a schedule view.
 * updateSchedule ignores calls while a request is pending or when the id is 0. Otherwise it builds
 * a campaign object carrying only the id and the schedule and sends it through the update
 * presenter. Both callbacks clear the pending flag and hide the view's waiting dialog, and on
 * success the first returned campaign's schedule, converted to the older schedule types, is passed
 * to the view.
 */
package app.presenter3;

import com.baidu.commonlib.feed.bean.CampaignFeedType;
import com.baidu.commonlib.feed.bean.UpdateCampaignFeedResponse;
import com.baidu.commonlib.feed.presenter.UpdateCampaignFeedPresenter;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

import app.callback.ScheduleView;

import java.util.List;

/**
 * 信息流推广计划排期设置提交更新
 */

public class CampaignFeedScheduleUpdater implements NetCallBack<UpdateCampaignFeedResponse> {

    public ScheduleView view = null;
    public long campaignFeedId = 0;

    /**
     * Set by updateSchedule and cleared by either callback; while it is true, further updates are
     * dropped, not queued.
     */
    public boolean inProgress = false;
    public UpdateCampaignFeedPresenter presenter = null;

    public CampaignFeedScheduleUpdater(ScheduleView view, long id) {
        this.view = view;
        this.campaignFeedId = id;
        presenter = new UpdateCampaignFeedPresenter(this);
    }

    /**
     * 更新信息流推广计划的排期设置
     */
    public void updateSchedule(List<ScheduleType> scheduleList) {
        if (inProgress) {
            return;
        }
        if (campaignFeedId == 0) {
            return;
        }
        inProgress = true;

        CampaignFeedType newCampaignFeed = new CampaignFeedType();
        newCampaignFeed.campaignFeedId = campaignFeedId;
        // An empty list needs its own zero-length array, because toArray into a one-element array
        // would return that array holding a single null.
        if (scheduleList.size() == 0) {
            newCampaignFeed.schedule = new ScheduleType[0];
        } else {
            newCampaignFeed.schedule = scheduleList.toArray(new ScheduleType[1]);
        }
        presenter.updateCampaignFeed(newCampaignFeed);
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        inProgress = false;
        view.hideWaitingDialog();
    }

    @Override
    public void onReceivedData(UpdateCampaignFeedResponse response) {
        inProgress = false;
        view.hideWaitingDialog();
        if (response == null || response.data == null || response.data.length <= 0) {
            return;
        }
        CampaignFeedType ret = response.data[0];
        if (ret == null) {
            return;
        }
        view.onUpdateScheduleSettingSuccess(
                UpdateCampaignPresenter.convertToOldScheduleTypes(ret.schedule));
    }

}
