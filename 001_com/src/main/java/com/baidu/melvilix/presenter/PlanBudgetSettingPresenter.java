/*
 * Sends a single-campaign budget update for one plan, tracks one in-flight request and passes the
 * outcome to the budget-setting view. updateBudget builds the request and passes this object as
 * the listener. The result comes back through onSuccess, onError or onIOException, and each of
 * these clears the loading flag. When the presenter is built with the five-argument constructor, a
 * successful update also posts an SMS report. That report carries the stored key, type and app
 * ids, both budgets and the current budget type, and its result returns through onSubmitCallback.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SmsReportRequest;
import com.baidu.commonlib.melvilix.bean.SmsReportResponse;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPlanBudgetSettingView;
import com.baidu.melvilix.iview.ISubmitSmsReportCallback;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.List;

public class PlanBudgetSettingPresenter implements AsyncTaskController.ApiRequestListener,
		ISubmitSmsReportCallback {

	/**
	 * These are the values the view may pass to setBudgetType. mCurrentBudgetType stays -1 until
	 * that happens, and whatever value it holds goes into the SMS report unchanged.
	 */
	public static final int BUDGET_SETTING_TYPE_DAY_BUDGET = 0;
	public static final int BUDGET_SETTING_TYPE_NO_BUDGET = 1;

	private IPlanBudgetSettingView mBudgetSettingView;
	private long mPlanId;

	private int mCurrentBudgetType = -1;

	/**
	 * updateBudget sets this guard and every API callback clears it, so a second update sent while
	 * one is pending is dropped rather than queued.
	 */
	private boolean mIsLoading = false;
	private MelvilixAPIRequest mMelvilixAPIRequest;

	private boolean isFromCustomScheme = false;
	private SubmitSmsReportPresenter submitSmsReportPresenter;

	private double oldBudget = 0.0, newBudget = 0.0;
	private long typeID = -1;
	private String randomKey;
	private long appID;

	public PlanBudgetSettingPresenter(IPlanBudgetSettingView view, long planId) {
		mBudgetSettingView = view;
		mPlanId = planId;
		mMelvilixAPIRequest = new MelvilixAPIRequest(mBudgetSettingView
				.getApplicationContext());
	}

	/**
	 * Only this constructor sets isFromCustomScheme and creates submitSmsReportPresenter, so only
	 * instances built here send the SMS report after an update.
	 */
	public PlanBudgetSettingPresenter(IPlanBudgetSettingView view,
			long planId, long typeID, String key, long appID) {
		mBudgetSettingView = view;
		mPlanId = planId;
		mMelvilixAPIRequest = new MelvilixAPIRequest(mBudgetSettingView
				.getApplicationContext());
		this.isFromCustomScheme = true;
		this.typeID = typeID;
		this.randomKey = key;
		this.appID = appID;
		this.submitSmsReportPresenter = new SubmitSmsReportPresenter(this);
	}

	public void setBudgetType(int type) {
		mCurrentBudgetType = type;
	}

	public int getBudgetType() {
		return mCurrentBudgetType;
	}

	/**
	 * budgetValue is unboxed at once, so it must not be null. newBudget is recorded even when
	 * mPlanId is 0, but in that case no request is sent and the loading flag stays clear.
	 */
	public void updateBudget(Double budgetValue, String tracker) {
		if (!mIsLoading) {
			newBudget = budgetValue.doubleValue();
			if (mPlanId != 0) {
				mIsLoading = true;
				mBudgetSettingView.loadingProgress();

				// The request carries a list with exactly one CampaignType, which holds only the
				// plan id and the new budget.
				List<CampaignType> campaignTypeList = new ArrayList<CampaignType>();
				CampaignType campaignType = new CampaignType();
				campaignType.setCampaignId(mPlanId);
				campaignType.setBudget(budgetValue);
				campaignTypeList.add(campaignType);
				UpdateCampaignRequest mUpdateCampaignRequest = new UpdateCampaignRequest();
				mUpdateCampaignRequest.setCampaignTypes(campaignTypeList);

				mMelvilixAPIRequest.updateCampaign(tracker,
						mUpdateCampaignRequest, this);
			}
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// The flag and the view state are reset before the switch, so any success, including an
		// unknown method code, re-enables updates.
		mIsLoading = false;
		mBudgetSettingView.resetState();

		switch (method) {
		// 更新计划
		case 20:
			// The report is sent before the response is examined, so it goes out even if the
			// response holds no campaign.
			if (isFromCustomScheme)
				submitSmsReport();

			UpdateCampaignResponse updateCampaignResponse = (UpdateCampaignResponse) obj;
			if (updateCampaignResponse != null) {
				List<CampaignType> types = updateCampaignResponse
						.getCampaignTypes();
				if (types != null && types.size() > 0) {
					CampaignType type = types.get(0);
					// A missing budget in the response reaches the view as 0.0.
					Double budget = type.getBudget() == null ? 0.0 : type
							.getBudget();
					mBudgetSettingView.onUpdateBudgetSuccess(budget, mPlanId);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, ResHeader mReshHeader) {
		// Failures are passed to the view without calling resetState here.
		mIsLoading = false;
		mBudgetSettingView.onError(method, mReshHeader);
	}

	@Override
	public void onIOException(int method, int statusCode) {
		mIsLoading = false;
		mBudgetSettingView.onIOException(method, statusCode);
	}

	@Override
	public void onSubmitCallback(SmsReportResponse response) {
		// Only the first data entry is checked. A missing status, or any status other than 200, is
		// logged as a warning and nothing else happens.
		if (response != null && response.getData() != null
				&& !response.getData().isEmpty()) {
			SmsReportResponse.DataResponse dataResponse = response.getData().get(0);
			if (dataResponse.getStatus() == null
					|| dataResponse.getStatus() != 200) {
				LogUtil.W("PlanBudgetSettingPresenter",
						"submitSmsReport failed!");
			}
		}
	}

	private void submitSmsReport() {
		// This field is null for presenters built with the two-argument constructor, so the report
		// call is then a no-op.
		if (submitSmsReportPresenter != null) {
			SmsReportRequest request = SmsReportRequest.createRequest(randomKey,
					typeID, appID, oldBudget, newBudget, mCurrentBudgetType);
			submitSmsReportPresenter.submitSmsReport(request);
		}
	}
}
