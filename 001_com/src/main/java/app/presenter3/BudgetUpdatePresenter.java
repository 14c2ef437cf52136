/*
 * Submits a campaign budget change, either a daily budget or a move to a shared budget group,
 * through UpdateCampaignPresenter and reports the outcome to a CampaignBudgetView. requestInFlight
 * lets only one update run at a time, and every result callback clears it. A presenter built with
 * the user, token and account constructor also sends an SMS report after a successful update,
 * using the budget values and reportStatus held in its fields. SmsReportPresenter's reply comes
 * back through showSmsReport.
 */
package app.presenter3;

import app.callback.CampaignBudgetView;
import app.callback.SmsReportListener;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SmsReportRequest;
import com.baidu.commonlib.melvilix.bean.SmsReportResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.SharedBudgetGroup;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

public class BudgetUpdatePresenter extends UmbrellaBasePresent implements SmsReportListener{

	/**
	 * Budget type codes written to CampaignType.budgetType. Only the daily and shared codes are
	 * used here.
	 */
	public static final int BUDGET_TYPE_DAILY = 0;
	public static final int BUDGET_TYPE_SHARED = 1;
	public static final int BUDGET_TYPE_OTHER = 2;

	public UpdateCampaignPresenter updatePresenter;
	public SmsReportPresenter smsReporter;

	public long campaignId;

	/**
	 * Set when an update is sent. onError, onIOException and onSuccess clear it before their view
	 * check, so the guard is released even when no view is present.
	 */
	public boolean requestInFlight = false;

	// 发送短信
	public static final int SMS_REPORT_REQUEST_CODE = 10010;

	public CampaignBudgetView view;
	//是否推送短信
	public boolean sendSmsOnSuccess = false;
	//短信新旧值
	public double previousBudget = 0, budget = 0;
	public String token;
	public long userId = -1, accountId;
	public int reportStatus = -1;

	/**
	 * Without user or token details, this constructor leaves smsReporter null and SMS sending off.
	 */
	public BudgetUpdatePresenter(CampaignBudgetView view,
                                 long campaignId) {
		this.view = view;
		this.campaignId = campaignId;
		sendSmsOnSuccess = false;
		updatePresenter = new UpdateCampaignPresenter(this);
	}

	public BudgetUpdatePresenter(CampaignBudgetView view,
                                 long campaignId, long userId, String token, long accountId) {
		this.view = view;
		this.campaignId = campaignId;
		sendSmsOnSuccess = true;
		this.userId = userId;
		this.token = token;
		this.accountId = accountId;
		this.smsReporter = new SmsReportPresenter(this);
		updatePresenter = new UpdateCampaignPresenter(this);
	}

	@Override
	public void showSmsReport(SmsReportResponse response) {
		// Only the first data entry is examined. A missing or non-200 status is only logged, and
		// the view is not told.
		if (response != null && response.getData() != null && !response.getData().isEmpty()) {
			SmsReportResponse.DataResponse data = response.getData().get(0);
			if (data.getStatus() == null || data.getStatus().intValue() != 200) {
				LogUtil.W("PlanBudgetSettingPresenter", "submitSmsReport failed!");
			}
		}
	}

	/**
	 * 发送短信
	 */
	public final void sendSmsReport() {
		// Returns quietly for presenters built with the first constructor, because only the second
		// one creates smsReporter.
		if (smsReporter == null) {
			return;
		}
		SmsReportRequest request = SmsReportRequest.createRequest(token, userId, accountId, previousBudget, budget, reportStatus);
		smsReporter.submitReport(request);
	}

	/**
	 * 修改预算（BUDGET_TYPE_DAILY）
	 * @param budget
	 */
	public void updateBudget(Double budget, String budgetId) {
		// A call made while an update is pending is dropped, not queued.
		if (requestInFlight) {
			return;
		}
		// The new value is stored for the SMS report even when campaignId is 0 and nothing is
		// sent. A null budget throws NullPointerException here on unboxing.
		this.budget = budget;
		// A campaignId of 0 sends nothing and leaves requestInFlight false, so the view gets no
		// loading state and no callback.
		if (campaignId != 0) {
			requestInFlight = true;
			view.loadingProgress();
			CampaignType campaignType = new CampaignType();
			campaignType.campaignId = campaignId;
			campaignType.budget = budget;
			campaignType.budgetType = BUDGET_TYPE_DAILY;
			updatePresenter.updateCampaign(campaignType, budgetId, Constants.ACTION_UPDATE_CAMPAIGN);
		}
	}


	/**
	 * 修改为共享预算（BUDGET_TYPE_SHARED）
	 * @param group
	 */
	public void updateSharedBudget(SharedBudgetGroup group) {
		if (requestInFlight) {
			return;
		}
		if (campaignId != 0) {
			requestInFlight = true;
			view.loadingProgress();
			CampaignType campaignType = new CampaignType();
			campaignType.campaignId = campaignId;
			campaignType.budgetType = BUDGET_TYPE_SHARED;
			// group must be non-null once an update is allowed, because its id, name and amount
			// are copied into the update.
			campaignType.sharedBudgetId = group.sharedBudgetId;
			campaignType.sharedBudgetName = group.sharedBudgetName;
			campaignType.sharedBudget = group.sharedBudget;
			updatePresenter.updateCampaign(campaignType, "updateShareBudget", Constants.ACTION_UPDATE_CAMPAIGN);
		}
	}

	@Override
	public void onError(int requestId, ResHeader header) {
		requestInFlight = false;
		if (view == null) {
			return;
		}
		view.onError(requestId, header);
	}

	@Override
	public void onIOException(int requestId,
							  long ioexception) {
		requestInFlight = false;
		if (view == null) {
			return;
		}
		view.onIOException(requestId, ioexception);
	}

	@Override
	public void onSuccess(int responseId, Object object) {
		requestInFlight = false;
		if (view == null) {
			return;
		}
		view.resetState();
		switch (responseId) {
		case Constants.ACTION_UPDATE_CAMPAIGN:
			// The SMS is sent before the response is checked, so it goes out even if the reply
			// carries no campaign.
			if (sendSmsOnSuccess) {
				sendSmsReport();
			}
			if (object instanceof UpdateCampaignResponse) {
				UpdateCampaignResponse response = (UpdateCampaignResponse) object;
				CampaignType[] results = response.data;
				if (results != null) {
					if (results.length > 0) {
						// Only the first returned campaign reaches the view, together with this
						// presenter's campaignId.
						CampaignType campaignType = results[0];
						if (campaignType != null) {
							view.onUpdateCampaignSuccess(campaignType, campaignId);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public int getReportStatus() {
		return reportStatus;
	}

	public void setReportStatus(int reportStatus) {
		this.reportStatus = reportStatus;
	}
}
